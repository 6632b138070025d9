// Stand-in for Google Mobile Ads SDK internal type zzbmr: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzbmr {
    default byte[] slice(byte[] data, int from, int length) {
        return null;
    }
}
