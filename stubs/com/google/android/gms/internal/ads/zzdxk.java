// Stand-in for Google Mobile Ads SDK internal type zzdxk: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzdxk {
    public Listener a = new Listener();

    public static class Listener {
        public void zzb(zzezr response) {
        }
    }
}
