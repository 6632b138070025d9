// Stand-in for Firebase Remote Config's ConfigFetchHandler, with its R8 field names: compile-only.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.common.util.Clock;
import com.google.firebase.installations.FirebaseInstallationsApi;
import java.util.Date;
import java.util.concurrent.Executor;

public class ConfigFetchHandler {
    public static final int[] j = {2, 4, 8, 16, 32, 64, 128, 256};

    public FirebaseInstallationsApi a;
    public Executor c;
    public Clock d;
    public b_2 h;

    /** A fetch response. */
    public static class a_2 {
        /**
         * Drops every argument, whereas Firebase's FetchResponse keeps all four.
         */
        public a_2(Date fetchTime, int status, Object fetchedConfigs, String lastFetchETag) {
        }
    }
}
