// Stand-in for Play services Drive's R8-renamed listener token (zzg): compile-only.
package com.google.android.gms.internal.drive;

import com.google.android.gms.common.api.internal.ListenerHolder;

public class zzg {
    public final ListenerHolder.ListenerKey<?> key;

    public zzg(ListenerHolder.ListenerKey<?> key) {
        this.key = key;
    }
}
