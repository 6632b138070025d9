/*
 * A single shared instance holding a mutable string-to-string map. getInstance and get return the
 * same object, and the class itself neither reads nor fills any values.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of settings.properties, read once at start by VGame (a system property or environment
 * variable of the same name overrides a key).
 */
public class ConfigHolder {
	private static final ConfigHolder instance = new ConfigHolder();

	public final Map<String, String> values = new HashMap<>();

	public static ConfigHolder getInstance() {
		return instance;
	}

	public static ConfigHolder get() {
		return instance;
	}
}
