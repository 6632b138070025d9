// Stand-in for Play services measurement's R8-renamed ad exposure reporter (zzd): compile-only.
package com.google.android.gms.measurement.internal;

public class zzd {
    public void zzd(String adUnitId, long elapsedRealtime) {
    }

    public void zze(String adUnitId, long elapsedRealtime) {
    }
}
