// Stand-in for Play services LifecycleDelegate: compile-only, no members used.
package com.google.android.gms.dynamic;

public interface LifecycleDelegate {
}
