// Stand-in for Google Mobile Ads SDK internal type zzeju: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.security.GeneralSecurityException;

public interface zzeju {
    Object zza(String name) throws GeneralSecurityException;

    void zza_4();
}
