// Stand-in for Google Mobile Ads SDK internal type zzfc: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfc {
    public zzfc(byte[] data, int limit) {
    }

    public int zzd(int bits) {
        return 0;
    }

    public void zzl(int bits) {
    }
}
