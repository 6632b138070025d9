// Stand-in for the UMP consent SDK's R8-renamed provider zzbz: compile-only.
package com.google.android.gms.internal.consent_sdk;

public class zzbz implements zzdr {
    public zzbz(zzdr p0) {
    }

    @Override
    public Object zzb_3() {
        return null;
    }
}
