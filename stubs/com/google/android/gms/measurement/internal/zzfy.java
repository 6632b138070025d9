// Stand-in for Play services measurement's R8-renamed measurement core (zzfy): compile-only.
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.util.Clock;

public class zzfy {
    public boolean zzL() {
        return false;
    }

    public Clock zzav() {
        return null;
    }

    public zzeo zzay() {
        return new zzeo();
    }

    public zzd zzd() {
        return new zzd();
    }

    public zzid zzq() {
        return null;
    }

    public zzlh zzv() {
        return new zzlh();
    }
}
