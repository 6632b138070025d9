// Stand-in for Google Mobile Ads SDK internal type zzdhy: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

public class zzdhy {
    public static final List<String> zza = new ArrayList<>();
}
