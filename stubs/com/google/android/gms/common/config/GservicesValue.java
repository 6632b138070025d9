// Stand-in for Play services GservicesValue (a typed Gservices setting with a default): compile-only.
package com.google.android.gms.common.config;

public abstract class GservicesValue<T> {
    protected final String zza;
    protected final T zzb;

    protected GservicesValue(String key, T defaultValue) {
        this.zza = key;
        this.zzb = defaultValue;
    }

    protected abstract T zza(String key);
}
