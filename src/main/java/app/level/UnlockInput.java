/*
 * Sets the board's lost flag, which partner taps and the hunger check both require.
 */
package app.level;

public class UnlockInput implements Runnable {
	public final LevelView owner;

	public UnlockInput( LevelView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.levelState.lost = true;
	}
}
