/*
 * A Runnable that builds the goal banner from the level number and pass condition and centres it
 * in the dialog layer. It leaves controller.startLevel to the banner's callback.
 */
package app.game.elements;

import app.dialog.ShowGoalDialog;

/**
 * Runs one second after the level UI is built: shows the goal banner, and when it has played,
 * the controller starts the level.
 */
public class DelayedStarter implements Runnable {
	public final GameContext context;
	public final GameViewController controller;

	public DelayedStarter(GameContext context, GameViewController controller) {
		this.context = context;
		this.controller = controller;
	}

	@Override
	public void run() {
		ShowGoalDialog goal = new ShowGoalDialog(context.board.levelNumber, context.board.passCondition, new Runnable() {
			@Override
			public void run() {
				controller.startLevel();
			}
		});
		// For example, a 720-wide layer and a 600-wide banner give x = 60.
		goal.setPosition((context.dialogLayer.getWidth() - goal.getWidth()) / 2f,
				(context.dialogLayer.getHeight() - goal.getHeight()) / 2f);
		context.dialogLayer.addActor(goal);
	}
}
