// Stand-in for Google Mobile Ads SDK internal type zzgvw: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzgvw {
    public static void zzb(Object value) {
    }

    public static void zzc(Object value, Class<?> type) {
    }
}
