package android.support.v4.media;

/** The game's string helper (not an Android class): a builder holding a + b. */
public final class d_2 {
	public static StringBuilder a(String a, String b) {
		return new StringBuilder().append(a).append(b);
	}
}
