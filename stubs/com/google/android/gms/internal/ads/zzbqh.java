// Stand-in for Google Mobile Ads SDK internal type zzbqh: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.mediation.MediationAppOpenAd;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.ads.mediation.MediationRewardedAd;

public class zzbqh {
    public MediationInterstitialAd e;
    public MediationRewardedAd f;
    public MediationAppOpenAd g;
}
