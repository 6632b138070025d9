// Stand-in for Google Mobile Ads SDK type MediationBannerAd: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
