// Stand-in for Google Mobile Ads SDK internal type zzevx: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzevx {
    default Object zza() {
        return null;
    }

    default zzfwb zzb(zzewx second, zzewv first, Object extra) {
        return null;
    }
}
