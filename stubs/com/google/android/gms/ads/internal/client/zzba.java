// Stand-in for Google Mobile Ads SDK internal type zzba: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal.client;

public class zzba {
    public static zzba zzc() {
        return new zzba();
    }

    public Object zzb(Object flag) {
        // Always FALSE in this stub, whatever flag is passed; the SDK returns that flag's
        // configured value.
        return Boolean.FALSE;
    }
}
