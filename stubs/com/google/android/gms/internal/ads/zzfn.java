// Stand-in for Google Mobile Ads SDK internal type zzfn: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfn {
    public static final byte[] zzf = new byte[0];

    public static long zzo(long ms) {
        return ms;
    }
}
