// Stand-in for Google Mobile Ads SDK internal type zzflr: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zzflr {
    default ExecutorService zaa(ThreadFactory factory, int maxSize) {
        return null;
    }

    default ExecutorService zab(int maxCap, int maxSize) {
        return null;
    }

    default ExecutorService zac(int maxCap, ThreadFactory factory, int maxSize) {
        return null;
    }
}
