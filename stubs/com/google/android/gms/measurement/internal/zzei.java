// Stand-in for Play services measurement's R8-renamed debug-log check (zzei): compile-only.
package com.google.android.gms.measurement.internal;

public interface zzei {
    boolean zza();
}
