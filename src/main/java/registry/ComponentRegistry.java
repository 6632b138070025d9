/*
 * Holds an Android context, a provider of MeasurementBridge values and a String-keyed cache of
 * AbtInstance objects; the cache starts empty and nothing in this class adds to it.
 */
package registry;

import android.content.Context;

import abt.AbtInstance;
import app.measurement.MeasurementBridge;
import provider.SynchronizedMapHolder;

import java.util.HashMap;
import java.util.Map;

public class ComponentRegistry {
    public final Context context;
    public final SynchronizedMapHolder<MeasurementBridge> provider;
    public final Map<String, AbtInstance> cache = new HashMap<>();

    public ComponentRegistry(Context context, SynchronizedMapHolder<MeasurementBridge> provider) {
        this.context = context;
        this.provider = provider;
    }
}
