// Stand-in for Google Mobile Ads SDK internal type zzcrf: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcrf {
    public void zzj() {
    }

    public Object zzl() {
        return null;
    }
}
