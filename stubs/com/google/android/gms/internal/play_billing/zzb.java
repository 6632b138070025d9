// Stand-in for Play services Play billing's R8-renamed logger (internal.play_billing.zzb): compile-only.
package com.google.android.gms.internal.play_billing;

public final class zzb {
    /** Logs a billing message under the tag. */
    public static void zzo(String tag, String message) {
    }
}
