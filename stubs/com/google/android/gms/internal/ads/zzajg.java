// Stand-in for Google Mobile Ads SDK internal type zzajg: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public interface zzajg {
    default void zzb(zzfl adjuster, zzaar output, zzajt idGenerator) {
    }

    default Object zza(IBinder binder) throws Exception {
        return null;
    }

    default void zza(zzfd data) {
    }
}
