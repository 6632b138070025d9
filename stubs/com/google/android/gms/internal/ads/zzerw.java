// Stand-in for Google Mobile Ads SDK internal type zzerw: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzerw {
    zzerw zza(zzetd params);

    default zzerx zzb_3() {
        return null;
    }
}
