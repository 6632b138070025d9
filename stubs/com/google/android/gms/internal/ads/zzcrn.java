// Stand-in for Google Mobile Ads SDK internal type zzcrn: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcrn implements Runnable {
    public zzcrn(zzfvn callback) {
    }

    @Override
    public void run() {
    }
}
