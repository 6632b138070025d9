// Stand-in for Google Mobile Ads SDK internal type zzery: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.consent_sdk.zzaz;

public interface zzery {
    zzery zza(zzern params);

    default zzerz zzb_3() {
        return null;
    }

    default zzaz zzb_4() {
        return null;
    }
}
