// Stand-in for Google Mobile Ads SDK internal type zztl: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zztl {
    public Object zza;
    public int zzb;
    public int zzc;
    public int zze;
}
