// Stand-in for Google Mobile Ads SDK internal type zzcrt: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public class zzcrt {
    public Executor a;

    public static void a(zzcrt loader) {
    }
}
