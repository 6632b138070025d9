// Stand-in for Google Mobile Ads SDK internal type zze: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal.util;

public class zze {
    public static void zzb(String message, Throwable t) {
    }
}
