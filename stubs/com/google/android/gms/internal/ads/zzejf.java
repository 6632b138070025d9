// Stand-in for Google Mobile Ads SDK internal type zzejf: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzejf {
}
