// Stand-in for Google Mobile Ads SDK internal type zzfnf: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfnf {
    public int zza() {
        return 0;
    }

    public String zzb() {
        return null;
    }

    public static zzfne zzc() {
        return new zzfne();
    }
}
