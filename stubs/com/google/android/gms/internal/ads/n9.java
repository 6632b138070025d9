// Stand-in for Google Mobile Ads SDK internal type n9: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

public class n9 implements zzerx {
    public n9(q9 c, zzetd a, Object b) {
    }
}
