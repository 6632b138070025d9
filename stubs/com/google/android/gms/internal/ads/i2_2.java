// Stand-in for Google Mobile Ads SDK internal type i2_2: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class i2_2 {
    public static int a(byte[] data, int position) {
        return 0;
    }
}
