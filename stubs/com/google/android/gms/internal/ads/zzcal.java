// Stand-in for Google Mobile Ads SDK internal type zzcal: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcal {
    public void zzd(Object value) {
    }

    public void zze(zzbmn error) {
    }
}
