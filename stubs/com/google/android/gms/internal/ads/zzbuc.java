// Stand-in for Google Mobile Ads SDK internal type zzbuc: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import com.google.android.gms.ads.internal.client.zze;

public class zzbuc {
    public void zze(zze error) throws RemoteException {
    }

    public void zzf(ParcelFileDescriptor fd) throws RemoteException {
    }
}
