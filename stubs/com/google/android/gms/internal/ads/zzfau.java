// Stand-in for Google Mobile Ads SDK internal type zzfau: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfau {
    public static void zzb(int code, Throwable t, String where) {
    }
}
