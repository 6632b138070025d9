/*
 * Sends messages to the libGDX application logger under one tag, or to standard output and
 * standard error when no application exists. The short names d, log and warn all lead into debug
 * or info.
 */
package v4;

import com.badlogic.gdx.Gdx;

/**
 * The game's log: Gdx.app's log when the application runs, else the console.
 */
public class Logger {
	public static final String TAG = "BubbleShooterFruit";

	public static void debug(String message) {
		// Gdx.app is null until an application has been started, and this branch keeps logging
		// working then.
		if (Gdx.app != null) {
			Gdx.app.debug(TAG, message);
		} else {
			System.out.println(TAG + " [debug] " + message);
		}
	}

	public static void d(String message) {
		debug(message);
	}

	public static void log(String message) {
		info(message);
	}

	public static void info(String message) {
		if (Gdx.app != null) {
			Gdx.app.log(TAG, message);
		} else {
			System.out.println(TAG + " " + message);
		}
	}

	public static void warn(String message) {
		info("WARN " + message);
	}

	public static void error(String message) {
		error(message, null);
	}

	public static void error(String message, Throwable t) {
		if (Gdx.app != null) {
			// A null throwable takes the two-argument call, so no stack trace is requested.
			if (t != null) {
				Gdx.app.error(TAG, message, t);
			} else {
				Gdx.app.error(TAG, message);
			}
		} else {
			System.err.println(TAG + " " + message);
			if (t != null) {
				t.printStackTrace();
			}
		}
	}
}
