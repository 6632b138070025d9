// Stand-in for Google Mobile Ads SDK internal type zzcqq: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcqq {
    public zzcqq(zzgwb a, zzgwb b, zzcqo c, zzgwb d) {
    }
}
