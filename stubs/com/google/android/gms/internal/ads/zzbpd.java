// Stand-in for Google Mobile Ads SDK internal type zzbpd: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

public class zzbpd {
    public zzbpd(UnifiedNativeAdMapper mapper) {
    }
}
