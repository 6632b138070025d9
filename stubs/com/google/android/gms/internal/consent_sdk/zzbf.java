// Stand-in for the UMP consent SDK's R8-renamed provider zzbf: compile-only.
package com.google.android.gms.internal.consent_sdk;

public class zzbf implements zzdr {
    public zzbf(zzdr p0, zzdr p1, zzdr p2, zzdr p3, zzdr p4, zzbx p5) {
    }

    @Override
    public Object zzb_3() {
        return null;
    }
}
