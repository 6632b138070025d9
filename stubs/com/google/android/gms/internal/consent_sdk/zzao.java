// Stand-in for the UMP consent SDK's R8-renamed type zzao: compile-only, no members used.
package com.google.android.gms.internal.consent_sdk;

public class zzao {
}
