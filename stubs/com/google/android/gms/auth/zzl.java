// Stand-in for Play services the R8-renamed auth result check (zzl): compile-only.
package com.google.android.gms.auth;

import android.os.Bundle;

public final class zzl {
    /** Checks a token service reply bundle. */
    public static Object d(Bundle reply) {
        return reply;
    }
}
