// Stand-in for Google Mobile Ads SDK internal type zzajp: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.util.SparseArray;

public class zzajp {
    public SparseArray<zzajh> e = new SparseArray<>();
    public int k;
}
