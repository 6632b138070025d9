// Stand-in for Google Mobile Ads SDK internal type zzbqz: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public interface zzbqz {
    default void zza(int left, int top, int right, int bottom) {
    }

    default void logEvent(String appId, String name, Bundle params) {
    }

    default boolean isConnected() {
        return false;
    }

    default boolean zza() {
        return false;
    }
}
