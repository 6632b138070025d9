// Stand-in for Google Mobile Ads SDK internal type zzzz: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

public interface zzzz {
    default zzzy zza(zzaap input, long timeUs) {
        return null;
    }

    default void zzb() {
    }

    default void handleContents(Object callback) {
    }

    default zzg apply(zzap value) {
        return null;
    }

    default void interceptEvent(String origin, String name, Bundle params, long timestamp) {
    }
}
