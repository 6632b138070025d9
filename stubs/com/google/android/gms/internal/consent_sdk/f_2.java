// Stand-in for the UMP consent SDK's R8-renamed singleton holder f_2: compile-only.
package com.google.android.gms.internal.consent_sdk;

public final class f_2 {
    public static final zzav a = new zzav();
}
