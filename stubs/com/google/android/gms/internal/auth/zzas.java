// Stand-in for Play services the R8-renamed account transfer callbacks interface (zzas): compile-only.
package com.google.android.gms.internal.auth;

public interface zzas {
}
