// Stand-in for Google Mobile Ads SDK internal type zzt: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal;

import android.content.Context;

public class zzt {
    public static Clock zzB() {
        return new Clock();
    }

    public static Core zzo() {
        return new Core();
    }

    public static class Clock {
        public long currentTimeMillis() {
            // Always 0 in this stub; the SDK's clock gives the system wall-clock time in
            // milliseconds.
            return 0L;
        }
    }

    public static class Core {
        public void zzu(Throwable t, String where) {
        }

        public boolean zzx(Context context) {
            return false;
        }
    }
}
