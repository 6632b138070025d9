// Stand-in for Play services the R8-renamed connection-state query (zaj): compile-only.
package com.google.android.gms.common.internal;

public interface zaj {
    boolean isConnected();
}
