// Stand-in for Google Mobile Ads SDK internal type zzdrs: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzdrs {
    public static zzdrr zza(long value, Object a, Object b, q9 c, String label) {
        return null;
    }
}
