// Stand-in for Google Mobile Ads SDK internal type zzfmt: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzfmt {
    default void zza(zzfni request, zzfng callback) {
    }

    default void zzb(zzfms request, zzfng callback) {
    }

    default void zzc(zzfni request, zzfng callback) {
    }

    default void zzd(zzfnd request, zzfng callback) {
    }
}
