/*
 * Declares the measurement calls for reading user properties and logging a named event with a
 * Bundle of parameters.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.Map;

public interface MeasurementBridge {
    @KeepForSdk
    Map<String, Object> getUserProperties(boolean includeAll);

    @KeepForSdk
    void logEvent(String source, String name, Bundle params);
}
