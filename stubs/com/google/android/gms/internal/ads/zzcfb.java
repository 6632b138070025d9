// Stand-in for Google Mobile Ads SDK internal type zzcfb: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzcfb {
    public Context getContext() {
        return null;
    }

    public Settings zzD() {
        return new Settings();
    }

    public Info zzP() {
        return new Info();
    }

    public void zzT(zzezf config, zzezi response) {
    }

    public void zzad(String name, zzbii handler) {
    }

    public void zzau(String name, zzbii handler) {
    }

    public static class Settings {
        public boolean zzT;
        public boolean zzaj;
    }

    public static class Info {
        public String zzb;
    }
}
