// Stand-in for Google Mobile Ads SDK internal type zzbpj: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zze;

public class zzbpj {
    public void zze(String error) throws RemoteException {
    }

    public void zzf(zze error) throws RemoteException {
    }

    public void zzg(Object view) throws RemoteException {
    }

    public void zzh(zzboz ad) throws RemoteException {
    }
}
