// Stand-in for Google Mobile Ads SDK internal type zzfjw: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzfjw {
    default void zza(int type, long elapsed) {
    }

    default void zzb(int type, long elapsed, String label) {
    }
}
