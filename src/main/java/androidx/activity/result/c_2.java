package androidx.activity.result;

/** The game's string helper (not an AndroidX class): a + b + c. */
public final class c_2 {
	public static String a(String a, Object b, String c) {
		return a + b + c;
	}
}
