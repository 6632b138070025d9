// Stand-in for Google Mobile Ads SDK internal type zzay: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal.client;

public class zzay {
    public static zzay zzb() {
        return new zzay();
    }

    public Object zzi(Object headers) {
        return null;
    }
}
