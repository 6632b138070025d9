// Stand-in for Play services Clock (the measurement and remote-config time source): compile-only.
package com.google.android.gms.common.util;

public interface Clock {
    long currentTimeMillis();

    long elapsedRealtime();
}
