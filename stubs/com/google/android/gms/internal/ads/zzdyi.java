// Stand-in for Google Mobile Ads SDK internal type zzdyi: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.Map;

public class zzdyi {
    public Response zzb = new Response();
    public String zzc;
    public Request zzd = new Request();

    public static class Response {
        public int zza;
        public Map<String, String> zzb;
        public String zzc;
        public long zzd;
    }

    public static class Request {
        public String zzb() {
            return null;
        }

        public String zzd() {
            return null;
        }

        public String zze() {
            return null;
        }

        public Object zzg() {
            return null;
        }
    }
}
