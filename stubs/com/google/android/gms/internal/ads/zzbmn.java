// Stand-in for Google Mobile Ads SDK internal type zzbmn: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzbmn {
    public zzbmn(String message) {
    }
}
