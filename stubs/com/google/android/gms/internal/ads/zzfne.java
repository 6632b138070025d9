// Stand-in for Google Mobile Ads SDK internal type zzfne: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfne {
    public void zzb(int code) {
    }

    public zzfnf zzc() {
        return new zzfnf();
    }
}
