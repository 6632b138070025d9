/*
 * Holds one lottery item; when run, it plays a sound and then runs IncrementLotteryTimes for the
 * same item.
 */
package app.dialog;

import app.util.SoundPlayer;

/**
 * Runs once the tapped lottery tile shows its prize: plays the lucky sound and counts the draw
 * (lotteryTimes, which sets the milestone prizes of later draws).
 */
public class ChosenItemRevealedRunnable implements Runnable {
	public final LotteryDialog.LotteryItem item;

	public ChosenItemRevealedRunnable(LotteryDialog.LotteryItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		SoundPlayer.play("common/sound.lottery.lucky");
		// A new IncrementLotteryTimes is built and run inline on each run, so this runnable keeps
		// no state between runs.
		new IncrementLotteryTimes(item).run();
	}
}
