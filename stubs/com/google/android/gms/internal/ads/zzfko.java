// Stand-in for Google Mobile Ads SDK internal type zzfko: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.io.File;

public interface zzfko {
    default boolean zza(File file) {
        return false;
    }
}
