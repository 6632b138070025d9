// Stand-in for Play services measurement's scope-binding callback ((zzap) -> zzg), as the obfuscator renamed it (also named listener/measurement.AdListener): compile-only; its implementers give the one method three names.
package ads;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;

public interface AdListener {
    default zzg buildRequest(zzap value) {
        return null;
    }

    default zzg apply(zzap value) {
        return null;
    }

    default zzg withBinding(zzap value) {
        return null;
    }
}
