// Stand-in for Google Mobile Ads SDK internal type zzfvr: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class zzfvr {
    public static zzfwb zzf(zzfwb input, Class<Throwable> type, Object fallback, Executor executor) {
        return input;
    }

    public static zzfwb zzh(Object value) {
        return null;
    }

    public static zzfwb zzm(zzfwb input, Object next, Executor executor) {
        return input;
    }

    public static void zzq(zzfwb future, zzfvn callback, Executor executor) {
    }
}
