// Stand-in for Play services the R8-renamed internal.stats.zze interface: compile-only, no members used.
package com.google.android.gms.internal.stats;

public interface zze {
}
