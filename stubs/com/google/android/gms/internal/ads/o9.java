// Stand-in for Google Mobile Ads SDK internal type o9: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class o9 implements zzerz {
    public o9(q9 c, zzern a, Object b) {
    }
}
