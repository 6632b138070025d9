/*
 * A Runnable that continues the level with 3 more moves through context.screenListener.addMoves.
 */
package app.game.elements;

/**
 * A watched rewarded ad in NeedMoreBubbleDialog: 3 more moves and play goes on.
 */
public class RestartButton implements Runnable {
	public final GameContext context;

	public RestartButton(GameContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.screenListener.addMoves(3);
	}
}
