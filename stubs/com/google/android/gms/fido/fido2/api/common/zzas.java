// Stand-in for Play services FIDO's R8-renamed unsupported-value exception (zzas): compile-only.
package com.google.android.gms.fido.fido2.api.common;

public class zzas extends Exception {
    public zzas(String message) {
        super(message);
    }
}
