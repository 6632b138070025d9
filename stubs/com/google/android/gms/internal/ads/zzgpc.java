// Stand-in for Google Mobile Ads SDK internal type zzgpc: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zzgpc {
    default ExecutorService zza(int maxSize) {
        return null;
    }

    default ExecutorService zzb(ThreadFactory factory, int maxSize) {
        return null;
    }

    default ExecutorService zzc(int maxCap, ThreadFactory factory, int maxSize) {
        return null;
    }
}
