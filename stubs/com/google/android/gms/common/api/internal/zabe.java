// Stand-in for Play services the R8-renamed API client state (zabe): compile-only.
package com.google.android.gms.common.api.internal;

public class zabe {
    public boolean isConnected() {
        return false;
    }
}
