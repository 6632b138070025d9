// Stand-in for Google Mobile Ads SDK internal type zzgvy: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzgvy {
    public void zza(zzgwb provider) {
    }

    public void zzb(zzgwb provider) {
    }

    public zzgvz zzc() {
        return new zzgvz();
    }
}
