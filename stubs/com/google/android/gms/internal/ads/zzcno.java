// Stand-in for Google Mobile Ads SDK internal type zzcno: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.content.Context;

public class zzcno {
    public Context c;
    public Object h;
    public Request i = new Request();
    public Builder j = new Builder();
    public Sink k = new Sink();

    public static class Request {
        public Object zzc;
        public Object zzd;
    }

    public static class Builder {
        public Object zzd(Object a, Object b, boolean c, String d, String e, Object f) {
            return null;
        }
    }

    public static class Sink {
        public void zza(Object value) {
        }

        public void zzc(Object value, int kind) {
        }
    }
}
