// Stand-in for Play services measurement's R8-renamed measurement API interface (zzie): compile-only.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import java.util.List;
import java.util.Map;

public interface zzie {
    int zza(String eventName);

    long zzb();

    Object zzg(int type);

    String zzh();

    String zzi();

    String zzj();

    String zzk();

    List zzm(String origin, String propertyNamePrefix);

    Map zzo(String origin, String propertyNamePrefix, boolean includeInternal);

    void zzp(String adUnitId);

    void zzq(String origin, String name, Bundle params);

    void zzr(String adUnitId);

    void zzs(String origin, String name, Bundle params);

    void zzt(String origin, String name, Bundle params, long timestamp);

    void zzu(zzgz listener);

    void zzv(Bundle conditionalUserProperty);

    void zzw(zzgy interceptor);

    void zzx(zzgz listener);
}
