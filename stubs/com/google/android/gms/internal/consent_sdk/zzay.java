// Stand-in for the UMP consent SDK's R8-renamed component builder (zzay): compile-only.
package com.google.android.gms.internal.consent_sdk;

public interface zzay {
    zzay zza(zzbs requestInfo);

    zzaz zzb_4();
}
