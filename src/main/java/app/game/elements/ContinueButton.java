/*
 * A Runnable that passes control to the registered controller's showFailure, so screenListener
 * must already be set when it runs.
 */
package app.game.elements;

/**
 * Closing NeedMoreBubbleDialog without taking moves: the level is lost and the failure dialog opens.
 */
public class ContinueButton implements Runnable {
	public final GameContext context;

	public ContinueButton(GameContext context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.screenListener.showFailure();
	}
}
