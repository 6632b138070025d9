// Stand-in for Google Mobile Ads SDK internal type eh: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.Iterator;

public class eh implements Iterator<Object> {
    public eh(hh strategy, zzfpm splitter, CharSequence input) {
    }

    @Override
    public boolean hasNext() {
        return false;
    }

    @Override
    public Object next() {
        return null;
    }
}
