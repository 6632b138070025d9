/*
 * Wraps a Gservices setting whose default is either a Long or a Float, one constructor per type;
 * the constructor used fixes kind, and zza reads kind to pick the type the stored default zzb is
 * cast to.
 */
package app.config;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class GservicesLongFloatValue extends GservicesValue {
    // 0: Long, 1: Float
    public final int kind;

    public GservicesLongFloatValue(String str, Long l) {
        super(str, l);
        this.kind = 0;
    }

    @Override // com.google.android.gms.common.config.GservicesValue
    public final Object zza(String str) {
        // kind 0 comes only from the Long constructor; any other value takes the Float branch.
        if (this.kind != 0) {
            Preconditions.checkNotNull(null);
            Float value = (Float) this.zzb;
            throw null;
        }
        Preconditions.checkNotNull(null);
        Long value = (Long) this.zzb;
        throw null;
    }

    public GservicesLongFloatValue(String str, Float f) {
        super(str, f);
        this.kind = 1;
    }
}
