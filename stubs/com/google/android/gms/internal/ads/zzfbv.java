// Stand-in for Google Mobile Ads SDK internal type zzfbv: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfbv {
    public Object zza;
}
