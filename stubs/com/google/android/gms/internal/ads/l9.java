// Stand-in for Google Mobile Ads SDK internal type l9: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class l9 implements zzdfm {
    public l9(q9 c, zzcpa a, zzdfh b, zzcso d, zzfbe e, zzctz f, zzdqp g, zzdav h, zzcus i, Object j, Object k, zzexa l, zzewd m, Object n) {
    }
}
