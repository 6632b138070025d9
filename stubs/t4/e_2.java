// Stand-in for an R8-renamed UMP consent SDK type (t4.e_2): compile-only.
package t4;

public class e_2 {
    public final Object source;

    public e_2(Object source) {
        this.source = source;
    }
}
