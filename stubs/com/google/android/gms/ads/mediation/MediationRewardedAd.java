// Stand-in for Google Mobile Ads SDK type MediationRewardedAd: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.mediation;

public interface MediationRewardedAd {
}
