// Stand-in for Play services measurement's R8-renamed string lookup interface (internal.measurement.zzo): compile-only.
package com.google.android.gms.internal.measurement;

public interface zzo {
    String zza(String key);
}
