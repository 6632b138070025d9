// Stand-in for Play services ClientSettings: compile-only, no members used.
package com.google.android.gms.common.internal;

public class ClientSettings {
}
