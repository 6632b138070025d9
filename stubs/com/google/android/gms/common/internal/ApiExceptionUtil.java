// Stand-in for Play services ApiExceptionUtil: compile-only.
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.Status;

public class ApiExceptionUtil {
    public static Exception fromStatus(Status status) {
        // Plain Exception here; Play services returns an ApiException.
        return new Exception(String.valueOf(status));
    }
}
