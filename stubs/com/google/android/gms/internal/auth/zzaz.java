// Stand-in for Play services the R8-renamed account transfer request (zzaz): compile-only, no members used.
package com.google.android.gms.internal.auth;

public class zzaz {
}
