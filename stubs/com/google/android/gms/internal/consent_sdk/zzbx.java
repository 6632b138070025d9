// Stand-in for the UMP consent SDK's R8-renamed provider zzbx: compile-only.
package com.google.android.gms.internal.consent_sdk;

public class zzbx implements zzdr {
    public zzbx(zzdr p0, zzav p1, zzcd p2) {
    }

    @Override
    public Object zzb_3() {
        return null;
    }
}
