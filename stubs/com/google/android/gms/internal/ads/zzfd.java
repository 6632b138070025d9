// Stand-in for Google Mobile Ads SDK internal type zzfd: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzfd {
    private byte[] data;

    public zzfd() {
        this(0);
    }

    public zzfd(int size) {
        data = new byte[size];
    }

    public void zzA(zzfc target, int length) {
    }

    public void zzC(int size) {
        data = new byte[size];
    }

    public void zzD(byte[] bytes, int limit) {
        data = bytes;
    }

    public void zzF(int position) {
    }

    public void zzG(int bytes) {
    }

    public byte[] zzH() {
        return data;
    }

    public int zza() {
        return 0;
    }

    public int zzc() {
        return 0;
    }

    public int zzd() {
        return 0;
    }

    public int zzk() {
        return 0;
    }

    public int zzo() {
        return 0;
    }
}
