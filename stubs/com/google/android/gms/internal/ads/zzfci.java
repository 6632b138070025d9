// Stand-in for Google Mobile Ads SDK internal type zzfci: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.ArrayDeque;
import java.util.Deque;

public class zzfci {
    public Deque<zzfch> c = new ArrayDeque<>();
    public Object d;
    public int e;

    public void a() {
    }
}
