// Stand-in for Google Mobile Ads SDK internal type zzedp: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.internal.client.zze;

public class zzedp {
    public Source a = new Source();
    public Sink d = new Sink();

    public static class Source {
        public Converter zzd() {
            return new Converter();
        }
    }

    public static class Converter {
        public zze zza(Throwable t) {
            return new zze();
        }
    }

    public static class Sink {
        public void zza(zze error) {
        }
    }
}
