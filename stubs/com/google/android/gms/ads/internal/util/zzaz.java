// Stand-in for Google Mobile Ads SDK internal type zzaz: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal.util;

import com.google.android.gms.ads.internal.client.zze;

public class zzaz {
    public static zze zzb(Throwable t) {
        return null;
    }
}
