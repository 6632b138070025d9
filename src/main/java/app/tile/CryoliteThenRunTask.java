/*
 * Runnable that swaps in the cryolite2 element type on the level view, then runs the completion
 * callback if one was given; the owner argument is not stored.
 */
package app.tile;

import cn.lorrolix.match3.core.enums.ElementType;

import app.level.LevelView;

public class CryoliteThenRunTask implements Runnable {
	
	public final LevelView board;
	public final Runnable onDone;
   
    public CryoliteThenRunTask(HelperMoveElement owner,LevelView board, Runnable onDone){
    	this.board =board;
    	this.onDone = onDone;
    }

	@Override
	public void run() {
		board.swapElement(ElementType.cryolite2);
		if (onDone != null) onDone.run();
	}

}
