// Stand-in for Google Mobile Ads SDK internal type zzamd: compile-only, only the members the game's merged classes call.
package com.google.android.gms.internal.ads;

import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import java.io.File;
import java.util.Map;
import sqlite.SqlProgram;

public interface zzamd {
    default void onDriveFileError(Object callback) {
    }

    default zzg buildRequest(zzap value) {
        return null;
    }

    default String getKey() {
        return null;
    }

    default void onUploadResponse(String appId, int status, Throwable error, byte[] body, Map headers) {
    }

    default void bindArguments(SqlProgram program) {
    }

    default String zza(String key) {
        return null;
    }

    default File zza_3() {
        return null;
    }
}
