// Stand-in for Google Mobile Ads SDK internal type zzfrt: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfrt {
    public void zza(zztl key, zzcx value) {
    }

    public Object zzc() {
        return null;
    }
}
