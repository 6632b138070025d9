// Stand-in for Google Mobile Ads SDK internal type zzdgx: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzdgx {
    public Flag D = new Flag();
    public Host h = new Host();

    public void zzE(String name) {
    }

    public void zzt(String name, boolean value) {
    }

    public static class Flag {
        public void zzd(Boolean value) {
        }
    }

    public static class Host {
        public void zzS(zzcfb view) {
        }
    }
}
