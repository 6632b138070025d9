// Stand-in for Google Mobile Ads SDK internal type zzevs: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzevs {
    public zzevs(zzgwb a, zzgwb b, zzgwb c, zzgwb d, zzgwb e, zzgwb f, zzfac g, zzgwb h) {
    }
}
