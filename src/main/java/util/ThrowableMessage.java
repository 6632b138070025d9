/*
 * Appends a throwable's message to the caller's builder, which stays changed, and returns the
 * whole text; describe only delegates to format.
 */
package util;

/**
 * Appends an exception's message to a prefix, e.g. "failed,msg=" + message.
 */
public class ThrowableMessage {

	public static String format(Throwable t, StringBuilder prefix) {
		return prefix.append(t.getMessage()).toString();
	}

	public static String describe(Throwable t, StringBuilder prefix) {
		return format(t, prefix);
	}
}
