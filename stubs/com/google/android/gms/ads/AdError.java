// Stand-in for Google Mobile Ads SDK type AdError: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads;

import com.google.android.gms.ads.internal.client.zze;

public class AdError {
    private final int code;
    private final String message;
    private final String domain;

    public AdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    /** The error as the parcel the adapter callbacks take. */
    public zze zza() {
        zze parcel = new zze();
        // Only the code is copied in this stub; the SDK's AdError also puts its message and domain
        // into the parcel.
        parcel.zza = code;
        return parcel;
    }
}
