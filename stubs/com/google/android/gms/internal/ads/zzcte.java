// Stand-in for Google Mobile Ads SDK internal type zzcte: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcte {
    public zzcte(zzgwb a, zzgwb b, zzgwb c, zzgwb d, zzgwb e, zzgwb f, zzgwb g, zzcwz h) {
    }
}
