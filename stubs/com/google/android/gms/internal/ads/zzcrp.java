// Stand-in for Google Mobile Ads SDK internal type zzcrp: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcrp {
    public zzcrp(zzcrt loader, zzfvn callback, zzfwb next) {
    }
}
