// Stand-in for Play services Drive's R8-renamed resource client (zzch): compile-only.
package com.google.android.gms.internal.drive;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.concurrent.atomic.AtomicInteger;

public class zzch {
    public static final AtomicInteger j = new AtomicInteger();

    /**
     * Null here; a real GoogleApi client returns its application context.
     */
    public Context getApplicationContext() {
        return null;
    }

    public Looper getLooper() {
        return null;
    }

    public Task<Boolean> cancelOpenFileCallback(Object listenerToken) {
        return Tasks.forResult(Boolean.FALSE);
    }
}
