// Stand-in for Play services measurement's R8-renamed event interceptor (zzgy): compile-only.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzgy {
    void interceptEvent(String origin, String name, Bundle params, long timestamp);
}
