// Stand-in for Google Mobile Ads SDK internal type og: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class og {
    public og(rg client, Object source, zzfms request, zzfng callback, Object source2) {
    }

    public og(rg client, Object source, zzfnd request, zzfng callback, Object source2) {
    }
}
