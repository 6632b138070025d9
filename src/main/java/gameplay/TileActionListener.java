/*
 * Callbacks from the board logic to its screen at game over, pause and resume.
 */
package gameplay;

/** What the level screen does when the game ends, pauses or resumes. */
public interface TileActionListener {
	void eventGameOver(boolean pass);

	void eventPause();

	void eventResume();
}
