// Stand-in for Google Mobile Ads SDK internal type zzfio: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.io.File;
import java.security.GeneralSecurityException;

public class zzfio {
    public boolean zza(File file) throws GeneralSecurityException {
        return false;
    }
}
