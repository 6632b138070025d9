// Stand-in for Google Mobile Ads SDK internal type zzehm: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.view.View;

public class zzehm {
    public Loader d = new Loader();

    public static class Loader {
        public Object zza(zzezr response, zzezf config, View view, zzehr listener) {
            return null;
        }
    }
}
