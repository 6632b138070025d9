// Stand-in for Google Mobile Ads SDK internal type zzzy: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzzy {
    public static final zzzy zza = new zzzy();

    public static zzzy zzd(long time, long position) {
        return zza;
    }

    public static zzzy zze(long position) {
        return zza;
    }

    public static zzzy zzf(long time, long position) {
        return zza;
    }
}
