// Stand-in for Play services FIDO's R8-renamed value type (zzat) and its parser: compile-only.
package com.google.android.gms.fido.fido2.api.common;

public class zzat {
    public final String value;

    private zzat(String value) {
        this.value = value;
    }

    public static zzat zza(String value) throws zzas {
        if (value == null) {
            throw new zzas("null value");
        }
        return new zzat(value);
    }
}
