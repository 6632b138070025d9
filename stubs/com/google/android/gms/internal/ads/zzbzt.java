// Stand-in for Google Mobile Ads SDK internal type zzbzt: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzbzt {
    public static void zze(String message) {
    }

    public static void zzh(String message, Throwable t) {
    }

    public static void zzj(String message) {
    }
}
