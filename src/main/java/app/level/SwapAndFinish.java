/*
 * Swaps the shot and next elements, updates the trail and clears the board's busy flag, then runs
 * the callback unless skipCallback is set.
 */
package app.level;

import app.game.elements.Element;

public class SwapAndFinish implements Runnable{
	public final LevelView owner;
	public final boolean skipCallback;
	public final Runnable callback;

	public SwapAndFinish( LevelView owner, boolean skipCallback, Runnable callback) {
		this.owner = owner;
		this.skipCallback = skipCallback;
		this.callback = callback;
	}

	@Override
	public void run() {
		Element tmp = owner.shotElement;
		owner.shotElement = owner.nextElement;
		owner.nextElement = tmp;
		owner.updateTrailTexture();
		owner.levelState.busy = false;
		// callback must be non-null whenever skipCallback is false.
		if(!skipCallback){
			callback.run();
		}
	}
}
