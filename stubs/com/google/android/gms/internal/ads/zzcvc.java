// Stand-in for Google Mobile Ads SDK internal type zzcvc: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcvc {
    public zzcvc(zzgwb a, zzgwb b, zzgwb c, zzcrx d, zzgwb e) {
    }
}
