// Stand-in for Google Mobile Ads SDK internal type zzcas: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.concurrent.atomic.AtomicInteger;

public class zzcas {
    public AtomicInteger b = new AtomicInteger();
}
