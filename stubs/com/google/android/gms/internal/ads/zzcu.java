// Stand-in for Google Mobile Ads SDK internal type zzcu: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcu {
    public int zzc(long positionUs) {
        return 0;
    }
}
