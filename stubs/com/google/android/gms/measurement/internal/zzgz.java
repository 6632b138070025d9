// Stand-in for Play services measurement's R8-renamed event listener (zzgz): compile-only, no members used.
package com.google.android.gms.measurement.internal;

public interface zzgz {
}
