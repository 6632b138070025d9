// Stand-in for Play services measurement's R8-renamed config store (zzfp), its b holding a string map per app id: compile-only.
package com.google.android.gms.measurement.internal;

import java.util.HashMap;
import java.util.Map;

public class zzfp {
    public final Map<String, Map<String, String>> b = new HashMap<>();
}
