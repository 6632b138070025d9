// Stand-in for Play services Drive's DriveId: compile-only, no members used.
package com.google.android.gms.drive;

public class DriveId {
}
