// Stand-in for Play services Drive's R8-renamed contents holder (zzfh): compile-only.
package com.google.android.gms.internal.drive;

public class zzfh {
    public Object c;
}
