// Stand-in for Google Mobile Ads SDK internal type zzbwp: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.HashSet;
import java.util.Set;

public class zzbwp {
    public static final Set<zzfwb> l = new HashSet<>();
}
