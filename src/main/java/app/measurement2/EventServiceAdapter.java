/*
 * Adapts any zzie to MeasurementSource by forwarding every zzie method unchanged to the wrapped
 * instance. The five typed getters are built on zzg with the codes 0 String, 1 Long, 2 Double, 3
 * Integer and 4 Boolean, the same mapping AppMeasurementAdapter.zzg uses. Each getter casts the
 * result, so a wrapped instance that returns another type for a code makes the getter throw
 * ClassCastException. Wrapping an AppMeasurementAdapter therefore yields the same typed values as
 * calling it directly.
 */
package app.measurement2;

import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.internal.zzgy;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzie;

import java.util.List;
import java.util.Map;

public final class EventServiceAdapter extends MeasurementSource {
    public final zzie eventService;

    public EventServiceAdapter(zzie eventService) {
        // Null is rejected at construction, so the delegating calls need no check of their own.
        Preconditions.checkNotNull(eventService);
        this.eventService = eventService;
    }

    @Override
    public final Boolean getBooleanValue() {
        // Code 4 selects the Boolean; the cast is checked only at runtime.
        return (Boolean) eventService.zzg(4);
    }

    @Override
    public final Double getDoubleValue() {
        return (Double) eventService.zzg(2);
    }

    @Override
    public final Integer getIntValue() {
        return (Integer) eventService.zzg(3);
    }

    @Override
    public final Long getLongValue() {
        return (Long) eventService.zzg(1);
    }

    @Override
    public final String getStringValue() {
        return (String) eventService.zzg(0);
    }

    @Override
    public final Map getUserProperties(boolean z) {
        // Passes null for both string arguments of zzo, whereas AppMeasurementAdapter builds its
        // map from zzt instead.
        return eventService.zzo(null, null, z);
    }

    @Override
    public final int zza(String str) {
        return eventService.zza(str);
    }

    @Override
    public final long zzb() {
        return eventService.zzb();
    }

    @Override
    public final Object zzg(int i) {
        // Raw delegation; unlike the typed getters, no cast is applied.
        return eventService.zzg(i);
    }

    @Override
    public final String zzh() {
        return eventService.zzh();
    }

    @Override
    public final String zzi() {
        return eventService.zzi();
    }

    @Override
    public final String zzj() {
        return eventService.zzj();
    }

    @Override
    public final String zzk() {
        return eventService.zzk();
    }

    @Override
    public final List zzm(String str, String str2) {
        return eventService.zzm(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return eventService.zzo(str, str2, z);
    }

    @Override
    public final void zzp(String str) {
        eventService.zzp(str);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        eventService.zzq(str, str2, bundle);
    }

    @Override
    public final void zzr(String str) {
        eventService.zzr(str);
    }

    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        eventService.zzs(str, str2, bundle);
    }

    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        eventService.zzt(str, str2, bundle, j);
    }

    @Override
    public final void zzu(zzgz zzgzVar) {
        eventService.zzu(zzgzVar);
    }

    @Override
    public final void zzv(Bundle bundle) {
        eventService.zzv(bundle);
    }

    @Override
    public final void zzw(zzgy zzgyVar) {
        eventService.zzw(zzgyVar);
    }

    @Override
    public final void zzx(zzgz zzgzVar) {
        eventService.zzx(zzgzVar);
    }
}
