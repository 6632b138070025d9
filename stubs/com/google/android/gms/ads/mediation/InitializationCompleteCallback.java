// Stand-in for Google Mobile Ads SDK type InitializationCompleteCallback: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.mediation;

public interface InitializationCompleteCallback {
    void onInitializationFailed(String error);

    void onInitializationSucceeded();
}
