// Stand-in for Google Mobile Ads SDK internal type zzeil: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.content.Context;
import com.google.android.gms.ads.internal.client.zzq;

public class zzeil {
    public zzeil(Context context, zzq size, String url, zzevr loader, zzejf events, zzbzz info, zzdqc tracker) {
    }
}
