// Stand-in for Play services PackageVerificationResult: compile-only, no members used.
package com.google.android.gms.common;

public class PackageVerificationResult {
}
