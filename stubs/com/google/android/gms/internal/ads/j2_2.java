// Stand-in for Google Mobile Ads SDK internal type j2_2: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class j2_2 {
    public static long a(zzfd buffer) {
        return 0L;
    }
}
