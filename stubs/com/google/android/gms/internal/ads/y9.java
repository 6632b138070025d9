// Stand-in for Google Mobile Ads SDK internal type y9: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class y9 implements zzdrl {
    public Object a;
    public Object b;

    public y9(q9 c, Context context, zzbjf flags) {
    }
}
