// Stand-in for Google Mobile Ads SDK internal type zzgma: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.security.Provider;
import java.util.ArrayList;
import java.util.List;

public class zzgma {
    public static List<Provider> zzb(String... names) {
        return new ArrayList<>();
    }
}
