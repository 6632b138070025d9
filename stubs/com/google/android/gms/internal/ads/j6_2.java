// Stand-in for Google Mobile Ads SDK internal type j6_2: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class j6_2 {
    public j6_2(zzboe adapter) {
    }
}
