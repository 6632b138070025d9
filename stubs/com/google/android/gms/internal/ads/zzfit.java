// Stand-in for Google Mobile Ads SDK internal type zzfit: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfit {
    public void zzd(int type, long elapsed) {
    }

    public void zze(int type, long elapsed, String label) {
    }
}
