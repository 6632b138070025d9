// Stand-in for Google Mobile Ads SDK internal type aa: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class aa implements zzdeq {
    public aa(q9 c, zzcso a, zzfbe b, zzctz d, zzdqp e, zzdav f, zzcus g, Object h, zzeho i, Object j, zzexa k, zzewd l, Object m) {
    }
}
