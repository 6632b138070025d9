// Stand-in for Google Mobile Ads SDK internal type a2_2: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class a2_2 {
    public a2_2(zzajp reader, int pid) {
    }
}
