// Stand-in for Google Mobile Ads SDK internal type zzbps: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zze;

public class zzbps {
    public void zze(String error) throws RemoteException {
    }

    public void zzf(zze error) throws RemoteException {
    }

    public void zzg() throws RemoteException {
    }
}
