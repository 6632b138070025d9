/*
 * Holds a static slot for the running VGame; it is null until VGame.create sets it, and each later
 * set replaces it.
 */
package cn.lorrolix.frame;

/**
 * Holds the running game; VGame.create registers it.
 */
public class GameHolder {
	private static VGame game;

	public static VGame get() {
		return game;
	}

	public static void set(VGame vGame) {
		game = vGame;
	}
}
