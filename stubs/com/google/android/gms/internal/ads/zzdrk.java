// Stand-in for Google Mobile Ads SDK internal type zzdrk: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.content.Context;

public interface zzdrk {
    zzdrk zza(zzbjf flags);

    zzdrk zzb(Context context);

    default zzdrl zzc() {
        return null;
    }
}
