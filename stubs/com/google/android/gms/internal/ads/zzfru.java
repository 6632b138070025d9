// Stand-in for Google Mobile Ads SDK internal type zzfru: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfru {
    public static zzfru zzd() {
        return new zzfru();
    }

    public Object get(Object key) {
        return null;
    }
}
