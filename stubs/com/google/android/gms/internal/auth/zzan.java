// Stand-in for Play services the R8-renamed account transfer callbacks base (zzan): compile-only no-ops.
package com.google.android.gms.internal.auth;

import com.google.android.gms.auth.api.accounttransfer.DeviceMetaData;
import com.google.android.gms.common.api.Status;

public class zzan implements zzas {
    public zzan() {
    }

    public void zzb(byte[] bytes) {
    }

    public void zzc(DeviceMetaData deviceMetaData) {
    }

    public void zzd(Status status) {
    }

    public void zze() {
    }
}
