// Stand-in for Play services the R8-renamed internal.common.zzo: compile-only, no members used.
package com.google.android.gms.internal.common;

public class zzo {
}
