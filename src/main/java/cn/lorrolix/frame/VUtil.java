/*
 * Reads a typed value from a context map that may be null, falling back to the default when the
 * key or the value's type does not fit.
 */
package cn.lorrolix.frame;

import java.util.Map;

/**
 * Typed reads from the context maps handed between screens.
 */
public class VUtil {

	/**
	 * Any string other than "true" (case ignored) gives false, not the default: "yes" yields
	 * false.
	 */
	public static boolean getBooleanValue(Map<String, Object> map, String key, boolean defValue) {
		Object value = map != null ? map.get(key) : null;
		if (value instanceof Boolean) {
			return (Boolean) value;
		}
		if (value instanceof String) {
			return Boolean.parseBoolean((String) value);
		}
		return defValue;
	}

	/**
	 * 2.9 is truncated to 2, " 7 " parses to 7, and "x" gives the default.
	 */
	public static int getIntValue(Map<String, Object> map, String key, int defValue) {
		Object value = map != null ? map.get(key) : null;
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		if (value instanceof String) {
			try {
				return Integer.parseInt(((String) value).trim());
			} catch (NumberFormatException e) {
				return defValue;
			}
		}
		return defValue;
	}

	/**
	 * A null value fails isInstance and yields the default.
	 */
	public static <T> T getObjectValue(Map<String, Object> map, String key, T defValue, Class<T> type) {
		Object value = map != null ? map.get(key) : null;
		return type.isInstance(value) ? type.cast(value) : defValue;
	}
}
