// Stand-in for Play services Drive's R8-renamed listener interface (zzn): compile-only, no members used.
package com.google.android.gms.drive.events;

public interface zzn {
}
