/*
 * Null-tolerant string tests and integer parsing that turns bad input into null or 0 instead of
 * throwing.
 */
package v4;

/**
 * String checks and lenient number parsing.
 */
public class StringUtil {

	public static boolean isNotEmpty(Object s) {
		// Works through toString, so any object can be tested, and a string of spaces counts as
		// non-empty here, unlike hasText.
		return s != null && s.toString().length() > 0;
	}

	/** True when the text holds a non-whitespace character. */
	public static boolean hasText(String s) {
		return s != null && !s.trim().isEmpty();
	}

	/** The number in the text, or 0 when there is none. */
	public static int parseInt(String s) {
		Integer value = toInteger(s);
		return value != null ? value : 0;
	}

	/** The number in the text, or null when there is none. */
	public static Integer toInteger(String s) {
		if (s == null) {
			return null;
		}
		try {
			// Trimming lets " 42 " parse as 42, while "4x", "" and values beyond the int range
			// throw here and come back null.
			return Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The id the server answers to a save, or null when the answer holds none. */
	public static Integer parse(String answer) {
		return toInteger(answer);
	}
}
