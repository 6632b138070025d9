/*
 * A Runnable that continues the level with 10 more moves through context.screenListener.addMoves.
 */
package app.game.elements;

/**
 * The 700-coin purchase (or the one free offer) in NeedMoreBubbleDialog: 10 more moves and play goes on.
 */
public class ShopButton implements Runnable {
	public final GameContext context;

	public ShopButton(GameContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.screenListener.addMoves(10);
	}
}
