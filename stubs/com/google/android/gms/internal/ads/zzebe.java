// Stand-in for Google Mobile Ads SDK internal type zzebe: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzebe {
    public zzebe(long time, String uuid, String value, int kind) {
    }
}
