// Stand-in for Firebase Remote Config's R8-renamed ConfigMetadataClient (b_2): compile-only.
package com.google.firebase.remoteconfig.internal;

import android.content.SharedPreferences;
import java.util.Date;

public class b_2 {
    /** Stored when no fetch time is known. */
    public static final Date e = new Date(-1L);

    public SharedPreferences a;

    /** The backoff state. */
    public a_2 a() {
        // Never reads a; Firebase reads the stored backoff.
        return new a_2();
    }

    /** Backoff metadata; b is the end of the backoff. */
    public static class a_2 {
        public Date b = new Date(0L);
    }
}
