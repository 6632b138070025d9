// Stand-in for Google Mobile Ads SDK internal type zzdnj: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzdnj {
    public Task c = new Task();
    public Task m = new Task();

    public static class Task {
        public void zza() {
        }

        public void zzc() {
        }
    }
}
