// Stand-in for the UMP consent SDK's R8-renamed provider interface (zzdr): compile-only.
package com.google.android.gms.internal.consent_sdk;

public interface zzdr {
    Object zzb_3();
}
