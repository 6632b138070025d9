// Stand-in for Play services measurement's R8-renamed network state (zzeu): compile-only.
package com.google.android.gms.measurement.internal;

public class zzeu {
    /** Whether the network is connected. */
    public boolean zza() {
        return false;
    }
}
