// Stand-in for Google Mobile Ads SDK internal type zzbme: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzbme {
    public Engine d = new Engine();

    public void zzb() {
    }

    public static class Engine {
        public void zzd() {
        }
    }
}
