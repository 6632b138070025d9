// Stand-in for Google Mobile Ads SDK internal type zzgvz: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzgvz {
    public static zzgvy zza(int individual, int collections) {
        return new zzgvy();
    }
}
