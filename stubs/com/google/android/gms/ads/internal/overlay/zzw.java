// Stand-in for Google Mobile Ads SDK internal type zzw: compile-only, only the members the game's merged classes call.
package com.google.android.gms.ads.internal.overlay;

import java.util.Map;

public class zzw {
    public String a;
    public Object b;
    public boolean e;

    public void a(String event) {
    }

    public void b(String event, Map<String, String> params) {
    }
}
