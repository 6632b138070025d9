// Stand-in for Google Mobile Ads SDK internal type zzfrr: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfrr {
    public static zzfrr zzl() {
        return new zzfrr();
    }

    public boolean contains(Object value) {
        return false;
    }

    public Object get(int index) {
        return null;
    }

    public boolean isEmpty() {
        return true;
    }

    public int size() {
        return 0;
    }
}
