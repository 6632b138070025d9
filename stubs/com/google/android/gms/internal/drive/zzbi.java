// Stand-in for Play services Drive's R8-renamed DriveContents (zzbi): compile-only.
package com.google.android.gms.internal.drive;

public class zzbi {
    public final Object contents;

    public zzbi(Object contents) {
        this.contents = contents;
    }
}
