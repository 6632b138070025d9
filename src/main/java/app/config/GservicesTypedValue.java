/*
 * Wraps a Gservices setting whose default is a Boolean, Integer or String, one constructor per
 * type. Each constructor fixes kind, and zza branches on it to cast the stored default zzb to the
 * matching type.
 */
package app.config;

import com.google.android.gms.common.config.GservicesValue;
import com.google.android.gms.common.internal.Preconditions;

public final class GservicesTypedValue extends GservicesValue {
    // 0: Boolean, 1: Integer, 2: String
    public final int kind;

    public GservicesTypedValue(String str, Boolean bool) {
        super(str, bool);
        this.kind = 0;
    }

    @Override // com.google.android.gms.common.config.GservicesValue
    public final Object zza(String str) {
        int i = this.kind;
        // kind 0 is Boolean and 1 is Integer; every other value, including the 2 set by the String
        // constructor, falls to the String branch.
        if (i == 0) {
            Preconditions.checkNotNull(null);
            Boolean value = (Boolean) this.zzb;
            throw null;
        } else if (i == 1) {
            Preconditions.checkNotNull(null);
            Integer value = (Integer) this.zzb;
            throw null;
        } else {
            Preconditions.checkNotNull(null);
            String value = (String) this.zzb;
            throw null;
        }
    }

    public GservicesTypedValue(String str, Integer num) {
        super(str, num);
        this.kind = 1;
    }

    public GservicesTypedValue(String str, String str2) {
        super(str, str2);
        this.kind = 2;
    }
}
