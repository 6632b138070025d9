// Stand-in for Google Mobile Ads SDK internal type zzaa: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzaa {
    public Object h;
    public Object p;
}
