// Stand-in for the UMP consent SDK's R8-renamed provider zzcd: compile-only.
package com.google.android.gms.internal.consent_sdk;

public class zzcd implements zzdr {
    public zzcd(zzdr p0, zzdr p1, zzav p2, zzax p3, zzdr p4, zzdr p5, zzdm p6, zzdr p7) {
    }

    @Override
    public Object zzb_3() {
        return null;
    }
}
