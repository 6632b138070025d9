// Stand-in for Google Mobile Ads SDK internal type zzfac: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfac {
    public static zzfac zza() {
        return new zzfac();
    }
}
