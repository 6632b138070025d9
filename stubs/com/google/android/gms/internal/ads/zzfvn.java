// Stand-in for Google Mobile Ads SDK internal type zzfvn: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public interface zzfvn {
    void zza(Throwable t);

    void zzb(Object result);
}
