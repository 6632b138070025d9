// Stand-in for Play services measurement's R8-renamed upload service (zzkz), with the R8 names the upload callback reads: compile-only.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.util.Clock;
import measurement.QueueStore;
import java.util.List;

public class zzkz {
    public zzeu b;
    public QueueStore c;
    public final zzjz i = new zzjz();
    public zzfy l;
    public long o;
    public boolean t;
    public List x;
    public List y;
    public long z;

    /** Checks that a component is initialized. */
    public static void D(Object component) {
    }

    /** Whether more uploads are pending. */
    public boolean A() {
        return false;
    }

    public void b() {
    }

    public void p() {
    }

    public void w() {
    }

    public void y() {
    }

    public Clock zzav() {
        return null;
    }

    public zzeo zzay() {
        return new zzeo();
    }

    public zzfv zzaz() {
        return new zzfv();
    }
}
