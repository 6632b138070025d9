// Stand-in for Google Mobile Ads SDK internal type zzbb: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal.util;

public interface zzbb {
}
