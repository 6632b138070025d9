// Stand-in for Google Mobile Ads SDK internal type rg: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class rg {
    public static final Logger c = new Logger();
    public Service a;

    public void a(zzfni request, zzfng callback, int kind) {
    }

    public static class Service {
        public void zzs(og call, Object source) {
        }
    }

    public static class Logger {
        public void zza(String format, Object... args) {
        }
    }
}
