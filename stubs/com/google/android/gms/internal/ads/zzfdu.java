// Stand-in for Google Mobile Ads SDK internal type zzfdu: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfdu {
    public Holder f = new Holder();

    public static class Holder {
        public Listener c = new Listener();
    }

    public static class Listener {
        public void zzb(zzfdi item, Throwable t) {
        }

        public void zzd(zzfdi item) {
        }
    }
}
