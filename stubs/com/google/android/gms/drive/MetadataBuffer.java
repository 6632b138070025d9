// Stand-in for Play services Drive's MetadataBuffer: compile-only, no members used.
package com.google.android.gms.drive;

public class MetadataBuffer {
}
