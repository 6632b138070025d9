/*
 * Adapts a zzfy measurement instance to MeasurementSource, and through it to zzie. The
 * event-service object returned by zzq() is captured once in the constructor, and most calls
 * delegate to it. A few calls use appMeasurement directly instead. zzb reads from zzv(). zzp and
 * zzr pass a timestamp from the zzav() clock to zzd(). zzq calls zzq() again rather than using the
 * cached field. The typed getters and zzg read the same five values, which zzg selects by an
 * integer code.
 */
package app.measurement2;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzfy;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzid;
import com.google.android.gms.measurement.internal.zzlc;

import java.util.List;
import java.util.Map;

public final class AppMeasurementAdapter extends MeasurementSource {
    public final zzfy appMeasurement;
    public final zzid eventService;

    public AppMeasurementAdapter(zzfy appMeasurement) {
        // Null is rejected here, before zzq() would be called on it.
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.eventService = appMeasurement.zzq();
    }

    @Override
    public final Boolean getBooleanValue() {
        return eventService.zzi();
    }

    @Override
    public final Double getDoubleValue() {
        return eventService.zzj();
    }

    @Override
    public final Integer getIntValue() {
        return eventService.zzl();
    }

    @Override
    public final Long getLongValue() {
        return eventService.zzm();
    }

    @Override
    public final String getStringValue() {
        return eventService.zzr();
    }

    @Override
    public final Map getUserProperties(boolean z) {
        // Copies the list into a map keyed by each property's zzb and sized to the list, dropping
        // entries whose zza() value is null; with duplicate keys the later property wins.
        List<zzlc> properties = eventService.zzt(z);
        q.a_2 map = new q.a_2(properties.size());
        for (zzlc property : properties) {
            Object value = property.zza();
            if (value != null) {
                map.put(property.zzb, value);
            }
        }
        return map;
    }

    @Override
    public final int zza(String str) {
        // Delegates to zzh and always returns the fixed value 25, whatever str is.
        this.eventService.zzh(str);
        return 25;
    }

    @Override
    public final long zzb() {
        return this.appMeasurement.zzv().zzq();
    }

    @Override
    public final Object zzg(int i) {
        // Codes: 0 String, 1 Long, 2 Double, 3 Integer; any other code, including 4 and negative
        // values, returns the Boolean.
        if (i == 0) {
            return this.eventService.zzr();
        }
        if (i == 1) {
            return this.eventService.zzm();
        }
        if (i == 2) {
            return this.eventService.zzj();
        }
        if (i == 3) {
            return this.eventService.zzl();
        }
        return this.eventService.zzi();
    }

    @Override
    public final String zzh() {
        // zzh and zzk both return eventService.zzo().
        return this.eventService.zzo();
    }

    @Override
    public final String zzi() {
        return this.eventService.zzp();
    }

    @Override
    public final String zzj() {
        return this.eventService.zzq();
    }

    @Override
    public final String zzk() {
        return this.eventService.zzo();
    }

    @Override
    public final List zzm(String str, String str2) {
        return this.eventService.zzs(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return this.eventService.zzu(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        // The time is read from zzav().elapsedRealtime() at call time and passed with str; zzr
        // does the same through zze.
        this.appMeasurement.zzd().zzd(str, this.appMeasurement.zzav().elapsedRealtime());
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        this.appMeasurement.zzq().zzA(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        this.appMeasurement.zzd().zze(str, this.appMeasurement.zzav().elapsedRealtime());
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        this.eventService.zzD(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        // The two flags are always true and false; only the timestamp j varies per call.
        this.eventService.zzE(str, str2, bundle, true, false, j);
    }

    @Override
    public final void zzu(zzgz zzgzVar) {
        this.eventService.zzJ(zzgzVar);
    }

    @Override
    public final void zzv(Bundle bundle) {
        this.eventService.zzP(bundle);
    }

    @Override
    public final void zzw(zzgy zzgyVar) {
        this.eventService.zzT(zzgyVar);
    }

    @Override
    public final void zzx(zzgz zzgzVar) {
        this.eventService.zzZ(zzgzVar);
    }
}
