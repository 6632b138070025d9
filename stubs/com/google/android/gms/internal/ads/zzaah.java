// Stand-in for Google Mobile Ads SDK internal type zzaah: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.lang.reflect.Constructor;

public interface zzaah {
    Constructor zza() throws ClassNotFoundException;
}
