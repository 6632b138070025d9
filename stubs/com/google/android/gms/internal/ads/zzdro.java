// Stand-in for Google Mobile Ads SDK internal type zzdro: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzdro {
    public static zzdrn zza(long value, Object a, Object b, q9 c, String label) {
        return null;
    }
}
