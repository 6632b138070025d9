// Stand-in for Google Mobile Ads SDK internal type zzdep: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzdep extends zzcuo {
    zzdep zzc(zzeho value);

    zzdep zzd(zzdav value);

    zzdep zze(zzcus value);

    zzdeq zzh();
}
