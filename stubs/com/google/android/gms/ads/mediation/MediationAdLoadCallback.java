// Stand-in for Google Mobile Ads SDK type MediationAdLoadCallback: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<A, C> {
    C onSuccess(A ad);

    void onFailure(AdError error);

    void onFailure(String error);
}
