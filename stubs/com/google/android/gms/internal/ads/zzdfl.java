// Stand-in for Google Mobile Ads SDK internal type zzdfl: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.consent_sdk.zzbe;

public interface zzdfl extends zzcuo {
    zzdfl zzc(zzcpa value);

    zzdfl zzd(zzdfh value);

    zzdfl zze(zzdav value);

    zzdfl zzf(zzcus value);

    default zzdfm zzh() {
        return null;
    }

    default zzbe zza() {
        return null;
    }
}
