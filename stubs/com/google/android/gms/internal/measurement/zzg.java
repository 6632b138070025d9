// Stand-in for Play services measurement's R8-renamed scope (internal.measurement.zzg): compile-only.
package com.google.android.gms.internal.measurement;

public class zzg {
    /** A child scope. */
    public zzg zza() {
        return new zzg();
    }

    public void zze(String name, zzap value) {
    }

    public void zzf(String name, zzap value) {
    }
}
