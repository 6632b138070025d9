// Stand-in for Play services measurement's R8-renamed utilities (zzlh): compile-only.
package com.google.android.gms.measurement.internal;

public class zzlh {
    /** A random id. */
    public long zzq() {
        return 0L;
    }
}
