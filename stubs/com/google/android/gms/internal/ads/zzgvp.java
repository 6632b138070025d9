// Stand-in for Google Mobile Ads SDK internal type zzgvp: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzgvp {
    public static zzgwb zza(Object value) {
        return null;
    }
}
