// Stand-in for Google Mobile Ads SDK internal type zzgmi: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.security.Provider;

public class zzgmi {
    public Object zza(String name, Provider provider) {
        return null;
    }
}
