// Stand-in for Google Mobile Ads SDK internal type zzajh: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzajh {
    public zzajh(a2_2 reader) {
    }
}
