// Stand-in for Play services measurement's R8-renamed upload timestamps (zzjz): compile-only.
package com.google.android.gms.measurement.internal;

public class zzjz {
    public final zzex zzb = new zzex();
    public final zzex zzc = new zzex();
    public final zzex zzd = new zzex();
}
