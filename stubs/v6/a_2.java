// Stand-in for an R8-renamed SDK task-listener interface (v6.a_2; the failure and cancel callbacks of a task latch): compile-only.
package v6;

public interface a_2 {
    void onFailure(Exception e);

    void onCanceled();
}
