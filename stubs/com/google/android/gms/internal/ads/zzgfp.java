// Stand-in for Google Mobile Ads SDK internal type zzgfp: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.security.MessageDigest;

public interface zzgfp {
    default long zza_5() {
        return 0L;
    }

    default void b(MessageDigest[] digests, long offset, int size) {
    }
}
