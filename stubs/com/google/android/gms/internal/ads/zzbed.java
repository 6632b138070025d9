// Stand-in for Google Mobile Ads SDK internal type zzbed: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.view.MotionEvent;
import org.json.JSONObject;

public interface zzbed {
    JSONObject zza();

    JSONObject zzb();

    void zzc();

    void zzd(MotionEvent event);
}
