package android.support.v4.media;

/** The game's string helper (not an Android class): sb + n + s. */
public final class b_2 {
	public static String a(StringBuilder sb, int n, String s) {
		return sb.append(n).append(s).toString();
	}
}
