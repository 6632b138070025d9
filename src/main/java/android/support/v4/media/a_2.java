package android.support.v4.media;

/** The game's string helper (not an Android class): s + n. */
public final class a_2 {
	public static String a(String s, int n) {
		return s + n;
	}
}
