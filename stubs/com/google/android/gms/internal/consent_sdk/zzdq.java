// Stand-in for the UMP consent SDK's R8-renamed builder requirement check (zzdq): compile-only.
package com.google.android.gms.internal.consent_sdk;

public final class zzdq {
    public static void zzb(Object requirement, Class<?> type) {
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
