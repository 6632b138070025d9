// Stand-in for the UMP consent SDK's R8-renamed instance provider factory (zzdp): compile-only.
package com.google.android.gms.internal.consent_sdk;

public final class zzdp {
    public static zzdr zza(Object instance) {
        return () -> instance;
    }
}
