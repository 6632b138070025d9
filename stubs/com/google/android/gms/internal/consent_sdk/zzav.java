// Stand-in for the UMP consent SDK's R8-renamed type zzav: compile-only, no members used.
package com.google.android.gms.internal.consent_sdk;

public class zzav {
}
