// Stand-in for Google Mobile Ads SDK internal type hh: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public interface hh {
    default Iterator c(zzfpm splitter, CharSequence input) {
        return null;
    }
}
