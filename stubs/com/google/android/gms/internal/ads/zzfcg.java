// Stand-in for Google Mobile Ads SDK internal type zzfcg: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzfcg {
    default zzfwb zza(zzfch input) {
        return null;
    }

    default void zzb(zzfbv target) {
    }
}
