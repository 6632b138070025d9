// Stand-in for the UMP consent SDK's R8-renamed singleton holder g_2: compile-only.
package com.google.android.gms.internal.consent_sdk;

public final class g_2 {
    public static final zzax a = new zzax();
}
