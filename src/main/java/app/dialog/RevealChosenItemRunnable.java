/*
 * Holds a lottery item; each run builds a new ToggleVisibilityTask for that item and runs it at
 * once.
 */
package app.dialog;

/**
 * Runs while the tapped lottery tile is squeezed to zero width: turns it face up (the prize side),
 * unseen, before it widens again.
 */
public class RevealChosenItemRunnable implements Runnable {
	public final LotteryDialog.LotteryItem item;

	public RevealChosenItemRunnable(LotteryDialog.LotteryItem item) {
		this.item = item;
	}

	@Override
	public void run() {
		// No state is kept here between runs.
		new ToggleVisibilityTask(item).run();
	}
}
