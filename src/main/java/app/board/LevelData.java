/*
 * A plain holder of public fields with no methods, so nothing enforces the ranges its comments
 * give. All writers and readers share the same instance.
 */
package app.board;

/**
 * The running level's state, shared by the board, the HUD and the result screens. Board creates
 * it; the shooter keeps movesLeft, the HUD the score; BoardView fills the rewards on a win and
 * SuccessScreen shows them.
 */
public class LevelData {
	public int level;
	/** Shots left; the level is judged when it reaches 0. */
	public int movesLeft;
	/** The level's shots at the start (pass condition plus pre-added moves). */
	public int moveLimit;
	/** The goal and its progress (the pass condition's target). */
	public TargetPair targetPair;
	public int score;
	/** Stars of this result (1..3). */
	public int stars;
	/** Stars added to the player's total (only the gain over an earlier result). */
	public int earnedStars;
	/** Coins for a first pass. */
	public int coins;
	/** Coins put into the saving pot. */
	public int savingCoins;
	/** Free "+3 moves" ads already used in this level (three allowed). */
	public int freeAdds;
}
