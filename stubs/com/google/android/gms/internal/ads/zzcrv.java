// Stand-in for Google Mobile Ads SDK internal type zzcrv: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcrv {
    public zzcrv(zzcru module) {
    }
}
