// Stand-in for Google Mobile Ads SDK internal type zzbki: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class zzbki {
    public void zze(String error) throws RemoteException {
    }

    public void zzf() throws RemoteException {
    }
}
