// Stand-in for Play services measurement's R8-renamed log channel (zzem): compile-only no-ops.
package com.google.android.gms.measurement.internal;

public class zzem {
    public void zzb(String message, Object arg) {
    }

    public void zzc(String message, Object arg1, Object arg2) {
    }
}
