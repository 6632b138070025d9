// Stand-in for the UMP consent SDK's R8-renamed caching provider factory (zzdn): compile-only.
package com.google.android.gms.internal.consent_sdk;

public final class zzdn {
    public static zzdr zza(zzdr provider) {
        return provider;
    }
}
