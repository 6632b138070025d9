/*
 * Abstract base that adds typed getters and a user-property map to zzie; AppMeasurementAdapter and
 * EventServiceAdapter both extend it.
 */
package app.measurement2;

import com.google.android.gms.measurement.internal.zzie;

import java.util.Map;

public abstract class MeasurementSource implements zzie {
    public abstract Boolean getBooleanValue();

    public abstract Double getDoubleValue();

    public abstract Integer getIntValue();

    public abstract Long getLongValue();

    public abstract String getStringValue();

    public abstract Map getUserProperties(boolean z);
}
