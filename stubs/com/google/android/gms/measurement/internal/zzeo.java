// Stand-in for Play services measurement's R8-renamed logger (zzeo) with its channels: compile-only.
package com.google.android.gms.measurement.internal;

public class zzeo {
    private final zzem channel = new zzem();

    public zzem zzd() {
        return channel;
    }

    public zzem zzj() {
        return channel;
    }

    public zzem zzk() {
        return channel;
    }

    /** The log tag. */
    public String zzq() {
        return "FA";
    }
}
