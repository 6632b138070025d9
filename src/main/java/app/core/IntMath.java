/*
 * One integer helper that splits leftover space evenly.
 */
package app.core;

/**
 * Integer helpers of the barcode writer.
 */
public class IntMath {

	/** The margin left on one side: (total - count * size) / parts, e.g. the quiet zone of a bar code. */
	public static int padding(int count, int size, int total, int parts) {
		// Integer division truncates toward zero. For example, padding(10, 3, 41, 2) = (41 - 30) /
		// 2 = 5. parts must not be 0, and the result is negative when count * size exceeds total.
		return (total - count * size) / parts;
	}
}
