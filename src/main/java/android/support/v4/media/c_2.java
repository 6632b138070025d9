package android.support.v4.media;

/** The game's string helper (not an Android class): a builder that starts with s. */
public final class c_2 {
	public static StringBuilder a(String s) {
		return new StringBuilder(s);
	}
}
