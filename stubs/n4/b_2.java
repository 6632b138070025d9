// Stand-in for the Facebook SDK's R8 copy of Kotlin's Intrinsics (n4.b_2): f checks a non-null parameter.
package n4;

public final class b_2 {
    private b_2() {
    }

    public static void f(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }
}
