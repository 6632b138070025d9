// Stand-in for Play services Drive's R8-renamed event type check (zzj): compile-only.
package com.google.android.gms.drive.events;

import com.google.android.gms.drive.DriveId;

public final class zzj {
    /** Whether events of this type can be listened to on the given item. */
    public static boolean zza(int eventType, DriveId driveId) {
        return driveId != null;
    }
}
