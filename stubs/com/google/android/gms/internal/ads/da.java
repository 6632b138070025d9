// Stand-in for Google Mobile Ads SDK internal type da: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.nonagon.signalgeneration.zzae;
import com.google.android.gms.ads.nonagon.signalgeneration.zzh;

public class da implements zzh {
    public da(q9 c, zzae p, zzcso a, zzdqp b, zzcus d, Object e, Object f, Object g) {
    }
}
