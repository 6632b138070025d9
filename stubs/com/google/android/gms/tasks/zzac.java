// Stand-in for Play services the R8-renamed tasks latch (zzac): compile-only, no members used.
package com.google.android.gms.tasks;

public class zzac {
}
