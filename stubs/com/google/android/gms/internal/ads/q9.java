// Stand-in for Google Mobile Ads SDK internal type q9: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class q9 {
    public zzgwb V;
    public zzgwb a0;
    public Sdk b;
    public zzgwb p;
    public zzgwb q;

    public static class Sdk {
        public zzbzz a;
    }
}
