// Stand-in for Play services measurement's R8-renamed persisted long (zzex): compile-only.
package com.google.android.gms.measurement.internal;

public class zzex {
    public long value;

    public void zzb(long value) {
        this.value = value;
    }
}
