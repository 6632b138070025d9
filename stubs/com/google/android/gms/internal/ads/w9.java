// Stand-in for Google Mobile Ads SDK internal type w9: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class w9 {
    public zzgwb C2, D2, T2, U2, V2, W2, g3, h3, i3, j3, k3, l3, o, o1;
}
