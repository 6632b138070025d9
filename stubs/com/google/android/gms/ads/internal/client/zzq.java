// Stand-in for Google Mobile Ads SDK internal type zzq: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal.client;

public class zzq {
}
