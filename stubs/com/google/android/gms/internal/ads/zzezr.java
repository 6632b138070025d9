// Stand-in for Google Mobile Ads SDK internal type zzezr: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzezr {
    public Result zzb = new Result();

    public static class Result {
        public Values zzb = new Values();
    }

    public static class Values {
        public int zze;
        public int zzf;
    }
}
