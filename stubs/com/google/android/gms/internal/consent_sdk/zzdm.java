// Stand-in for the UMP consent SDK's R8-renamed delegate provider (zzdm), filled after construction: compile-only.
package com.google.android.gms.internal.consent_sdk;

public class zzdm implements zzdr {
    private zzdr delegate;

    public zzdm() {
    }

    public static void zza(zzdm target, zzdr delegate) {
        target.delegate = delegate;
    }

    @Override
    public Object zzb_3() {
        return delegate == null ? null : delegate.zzb_3();
    }
}
