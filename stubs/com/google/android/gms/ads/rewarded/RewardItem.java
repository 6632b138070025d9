// Stand-in for Google Mobile Ads SDK type RewardItem: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
