// Stand-in for Play services measurement's R8-renamed marker interface (internal.measurement.zzkh): compile-only, no members used.
package com.google.android.gms.internal.measurement;

public interface zzkh {
}
