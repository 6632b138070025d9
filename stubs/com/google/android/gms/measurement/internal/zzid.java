// Stand-in for Play services measurement's R8-renamed event service (zzid): compile-only.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import java.util.List;
import java.util.Map;

public interface zzid {
    void zzA(String origin, String name, Bundle params);

    void zzD(String origin, String name, Bundle params);

    void zzE(String origin, String name, Bundle params, boolean a, boolean b, long timestamp);

    void zzF(String origin, String name, Bundle params, String appId);

    void zzJ(zzgz listener);

    void zzP(Bundle conditionalUserProperty);

    void zzT(zzgy interceptor);

    void zzZ(zzgz listener);

    void zzh(String eventName);

    Boolean zzi();

    Double zzj();

    Integer zzl();

    Long zzm();

    String zzo();

    String zzp();

    String zzq();

    String zzr();

    List zzs(String origin, String propertyNamePrefix);

    List<zzlc> zzt(boolean includeInternal);

    Map zzu(String origin, String propertyNamePrefix, boolean includeInternal);
}
