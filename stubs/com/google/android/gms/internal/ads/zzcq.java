// Stand-in for Google Mobile Ads SDK internal type zzcq: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzcq {
    int zzb();

    int zzc();

    int zze();

    long zzk();

    zzcx zzn();

    boolean zzx();
}
