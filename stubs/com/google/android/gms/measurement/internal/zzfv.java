// Stand-in for Play services measurement's R8-renamed worker scheduler (zzfv): compile-only.
package com.google.android.gms.measurement.internal;

public class zzfv {
    /** Checks that the caller runs on the worker thread. */
    public void zzg() {
    }

    /** Queues a task on the worker thread; there is none here. */
    public void zzp(Runnable task) {
    }
}
