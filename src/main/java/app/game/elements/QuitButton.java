/*
 * A Runnable that asks the registered controller to add 5 moves, which shows the HUD and animates
 * the moves in.
 */
package app.game.elements;

/**
 * The 400-coin purchase in NeedMoreBubbleDialog: 5 more moves and play goes on.
 */
public class QuitButton implements Runnable {
	public final GameContext context;

	public QuitButton(GameContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.screenListener.addMoves(5);
	}
}
