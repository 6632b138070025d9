// Stand-in for Play services measurement's R8-renamed user property (zzlc): compile-only.
package com.google.android.gms.measurement.internal;

public class zzlc {
    public String zzb;

    public Object zza() {
        return null;
    }
}
