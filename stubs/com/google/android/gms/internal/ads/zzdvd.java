// Stand-in for Google Mobile Ads SDK internal type zzdvd: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.regex.Pattern;

public class zzdvd {
    public static final Pattern h = Pattern.compile("(\\d+)");
    public Signals e = new Signals();

    public static class Signals {
        public void zzi(int value) {
        }

        public void zzj(int value) {
        }
    }
}
