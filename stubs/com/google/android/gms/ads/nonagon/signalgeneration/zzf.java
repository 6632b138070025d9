// Stand-in for Google Mobile Ads SDK internal type zzf: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.nonagon.signalgeneration;

import android.util.Pair;

public class zzf {
    public static void zzc(Object a, Object b, String action, Pair<String, String> extra) {
    }
}
