// Stand-in for Google Mobile Ads SDK internal type zzaae: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzaae extends zzaap {
    default boolean zzm(byte[] target, int offset, int length, boolean allowEnd) {
        return false;
    }
}
