// Stand-in for Google Mobile Ads SDK type MediationRewardedAdConfiguration: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.mediation;

public class MediationRewardedAdConfiguration {
}
