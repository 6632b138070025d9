// Stand-in for Google Mobile Ads SDK internal type zzdmo: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzdmo {
    public Holder zzd() {
        return new Holder();
    }

    public void zzj() {
    }

    public static class Holder {
        public Object zza;
    }
}
