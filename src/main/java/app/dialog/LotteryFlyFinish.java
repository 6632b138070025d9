/*
 * Finishes the lottery flight by scheduling, on the dialog, a 0.5 s wait followed by the stats
 * submit and then the optional callback.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.SocialSync;

/**
 * Ends the lottery's coin flight like DelayedFinishTask ends a purchase's: 0.5 s later it submits
 * the user stats, then runs the callback (which offers another round).
 */
public class LotteryFlyFinish extends DelayedFinishTask {
	public final LotteryDialog dialog;
	public final Runnable callback;

	public LotteryFlyFinish(LotteryDialog dialog, Runnable callback) {
		// The superclass gets null; the dialog and callback are kept here.
		super(null);
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public void run() {
		// The wait runs as an action of the dialog, so the 0.5 s only passes while the dialog is
		// on a stage and acting.
		dialog.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
			@Override
			public void run() {
				SocialSync.submitUserStats();
				// callback may be null; the stats are submitted either way.
				if (callback != null) {
					callback.run();
				}
			}
		})));
	}
}
