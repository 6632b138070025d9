// Stand-in for the UMP consent SDK's R8-renamed component (zzaz): compile-only.
package com.google.android.gms.internal.consent_sdk;

public interface zzaz {
    zzbe zza();
}
