// Stand-in for Google Mobile Ads SDK internal type zzae: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.nonagon.signalgeneration;

public class zzae {
}
