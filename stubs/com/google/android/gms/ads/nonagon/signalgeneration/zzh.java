// Stand-in for Google Mobile Ads SDK internal type zzh: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.nonagon.signalgeneration;

public interface zzh {
}
