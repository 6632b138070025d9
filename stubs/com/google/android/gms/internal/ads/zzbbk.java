// Stand-in for Google Mobile Ads SDK internal type zzbbk: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzbbk {
    public static final Object zzdh = new Object();
    public static final Object zzfU = new Object();
    public static final Object zzfZ = new Object();
    public static final Object zziK = new Object();
    public static final Object zzjN = new Object();
}
