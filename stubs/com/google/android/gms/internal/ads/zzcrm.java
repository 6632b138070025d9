// Stand-in for Google Mobile Ads SDK internal type zzcrm: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import java.util.List;

public class zzcrm {
    public List zza;
}
