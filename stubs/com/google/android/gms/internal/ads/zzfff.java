// Stand-in for Google Mobile Ads SDK internal type zzfff: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfff {
    public void zzf(boolean success) {
    }

    public void zzg(Throwable t) {
    }

    public void zzh() {
    }
}
