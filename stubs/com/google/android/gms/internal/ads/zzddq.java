// Stand-in for Google Mobile Ads SDK internal type zzddq: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzddq {
    public Listener zzb() {
        return new Listener();
    }

    public Task zzc() {
        return new Task();
    }

    public Task zzf() {
        return new Task();
    }

    public static class Listener {
        public void onAdClicked() {
        }
    }

    public static class Task {
        public void zza() {
        }
    }
}
