// Stand-in for Google Mobile Ads SDK internal type zzfou: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfou {
    public static boolean zza(zztl a, zztl b) {
        return a == b;
    }
}
