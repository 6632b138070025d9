// Stand-in for Google Mobile Ads SDK internal type zzdrd: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzdrd {
    default zzdrn zza() {
        return null;
    }

    default zzdrr zzb_3() {
        return null;
    }
}
