// Stand-in for Google Mobile Ads SDK internal type zzffq: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzffq {
    public void zza(zzfff value) {
    }
}
