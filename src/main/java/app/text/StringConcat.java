/*
 * Static helpers joining strings with +, adding no separator.
 */
package app.text;

/**
 * String joins used for paths and lists.
 */
public class StringConcat {

	public static String concat(String a, String b) {
		return a + b;
	}

	public static String concat(String a, String b, String c) {
		return a + b + c;
	}

	public static String resolve(String dir, String name) {
		// dir must end with its own separator: "a/" plus "b" gives "a/b".
		return dir + name;
	}

	public static String join(String prefix, int n, String suffix) {
		return prefix + n + suffix;
	}
}
