// Stand-in for Play services measurement's R8-renamed event interceptor proxy (internal.measurement.zzci): compile-only.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface zzci {
    void zze(String origin, String name, Bundle params, long timestamp) throws RemoteException;
}
