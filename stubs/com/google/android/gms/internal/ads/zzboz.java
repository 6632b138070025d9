// Stand-in for Google Mobile Ads SDK internal type zzboz: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.MediationInterscrollerAd;

public class zzboz {
    public zzboz(MediationInterscrollerAd ad) {
    }
}
