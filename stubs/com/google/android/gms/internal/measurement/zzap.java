// Stand-in for Play services measurement's R8-renamed value type (internal.measurement.zzap): compile-only, no members used.
package com.google.android.gms.internal.measurement;

public class zzap {
}
