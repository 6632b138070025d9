// Stand-in for Google Mobile Ads SDK internal type zzaar: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzaar {
    default void zzC() {
    }

    default void zzN(zzabn seekMap) {
    }

    default zzabr zzv(int id, int type) {
        return null;
    }
}
