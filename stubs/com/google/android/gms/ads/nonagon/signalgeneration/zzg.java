// Stand-in for Google Mobile Ads SDK internal type zzg: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.nonagon.signalgeneration;

import com.google.android.gms.internal.ads.zzcus;

public interface zzg {
    zzg zza(zzcus info);

    zzg zzb(zzae params);

    default zzh zzc_3() {
        return null;
    }
}
