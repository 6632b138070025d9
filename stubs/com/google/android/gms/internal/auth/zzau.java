// Stand-in for Play services the R8-renamed account transfer service interface (zzau): compile-only.
package com.google.android.gms.internal.auth;

public interface zzau {
    void zzd(zzas callbacks, zzaq request);

    void zze(zzas callbacks, zzbb request);

    void zzf(zzas callbacks, zzav request);

    void zzg(zzas callbacks, zzax request);

    void zzh(zzas callbacks, zzaz request);
}
