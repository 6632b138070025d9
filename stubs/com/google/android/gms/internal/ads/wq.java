// Stand-in for Google Mobile Ads SDK internal type wq: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import android.os.Handler;

public class wq {
    public wq(zzzz owner, Handler handler, zzhl listener) {
    }
}
