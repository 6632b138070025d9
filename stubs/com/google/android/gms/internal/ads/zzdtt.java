// Stand-in for Google Mobile Ads SDK internal type zzdtt: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzdtt {
    public Tracker f = new Tracker();

    public static class Tracker {
        public void zzk(String id) {
        }
    }
}
