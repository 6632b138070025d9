/*
 * Runnable bound to a ConstraintTrackingWorker and a ResultFuture. Holding the lock on worker.j,
 * it calls worker.c() when worker.k is set; otherwise it hands the future to worker.l.l.
 */
package app.work;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.concurrent.ResultFuture;

public class ConstrainedRunnable implements Runnable {
    public final ResultFuture future;
    public final ConstraintTrackingWorker worker;

    public ConstrainedRunnable(ConstraintTrackingWorker constraintTrackingWorker, ResultFuture future) {
        this.worker = constraintTrackingWorker;
        this.future = future;
    }

    @Override
    public void run() {
        synchronized (this.worker.j) {
            if (this.worker.k) {
                this.worker.c();
            } else {
                this.worker.l.l(this.future);
            }
        }
    }
}
