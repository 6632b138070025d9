// Stand-in for Play services the R8-renamed account transfer request (zzbb): compile-only, no members used.
package com.google.android.gms.internal.auth;

public class zzbb {
}
