/*
 * Completion callback for board moves: clears the game's autoRun flag, then runs the optional
 * finishCallback, which may be null.
 */
package app.board.animation;

public class CursorResetRunnable implements Runnable {
	public final CursorChainStep owner;
	public final Runnable finishCallback;

	public CursorResetRunnable(CursorChainStep owner, Runnable finishCallback) {
		this.owner = owner;
		this.finishCallback = finishCallback;
	}

	@Override
	public void run() {
		owner.game.autoRun = false;
		if(finishCallback!=null){
			finishCallback.run();
		}
	}
}
