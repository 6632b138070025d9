// Stand-in for Google Mobile Ads SDK internal type zzf: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal;

import android.view.View;

public interface zzf {
    void zza(View view);

    void zzb();

    void zzc();
}
