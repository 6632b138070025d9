// Stand-in for Play services the R8-renamed token service interface (zze) and its binder lookup: compile-only.
package com.google.android.gms.internal.auth;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface zze {
    Bundle zzd(String accountName, Bundle options) throws RemoteException;

    /** The service behind the binder; there is none here. */
    static zze zzb(IBinder binder) {
        return (accountName, options) -> {
            throw new RemoteException("Play services are not available");
        };
    }
}
