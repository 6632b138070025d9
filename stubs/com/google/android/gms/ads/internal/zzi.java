// Stand-in for Google Mobile Ads SDK internal type zzi: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal;

import com.google.android.gms.internal.ads.zzfit;

public class zzi {
    public zzfit j;
}
