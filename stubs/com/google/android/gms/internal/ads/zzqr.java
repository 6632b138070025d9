// Stand-in for Google Mobile Ads SDK internal type zzqr: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzqr {
    default int zza(zzam format) {
        return 0;
    }
}
