// Stand-in for Google Mobile Ads SDK internal type zzcx: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcx {
    public int zza(Object uid) {
        return -1;
    }

    public zzcu zzd(int index, zzcu period, boolean setIds) {
        return period;
    }

    public Object zzf(int index) {
        return null;
    }

    public boolean zzo() {
        return true;
    }
}
