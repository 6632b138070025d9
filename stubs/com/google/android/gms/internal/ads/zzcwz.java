// Stand-in for Google Mobile Ads SDK internal type zzcwz: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class zzcwz {
    public zzcwz(zzgvz set) {
    }
}
