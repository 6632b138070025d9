// Stand-in for androidx.work's ConstraintTrackingWorker, with its R8 names (j lock, k constraints changed, l result future, c() retry): compile-only.
package androidx.work.impl.workers;

import app.concurrent.ResultFuture;

public class ConstraintTrackingWorker {
    public final Object j = new Object();
    public volatile boolean k;
    public final ResultFuture l = new ResultFuture();

    /** Marks the work for retry. */
    public void c() {
    }
}
