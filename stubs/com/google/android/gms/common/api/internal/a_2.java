// Stand-in for Play services the R8-renamed GoogleApiClient connection state (zaaa) that DelegatingWrapper's zabz callbacks update: compile-only.
package com.google.android.gms.common.api.internal;

import android.os.Bundle;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class a_2 {
    public zabz e;
    public GoogleApiClient.ConnectionCallbacks h;
    public Bundle l;
    public ConnectionResult m;
    public ConnectionResult n;
    public boolean o;
    public final Lock p = new ReentrantLock();

    /** Re-evaluates the connection after m or n changed. */
    public static void f(a_2 state) {
    }
}
