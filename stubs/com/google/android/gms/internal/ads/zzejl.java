// Stand-in for Google Mobile Ads SDK internal type zzejl: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzejl {
    public static Object zza() {
        return null;
    }
}
