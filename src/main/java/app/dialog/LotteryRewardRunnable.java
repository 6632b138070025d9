/*
 * Holds a lottery item and a finish runnable; each run starts the coin flight by building a new
 * CoinFlyStarter with both.
 */
package app.dialog;

/**
 * Pays the tapped lottery tile's prize: its coins fly from the tile to the dialog's coin counter,
 * which credits them as they land; onFinish runs after the last one.
 */
public class LotteryRewardRunnable implements Runnable {
	public final LotteryDialog.LotteryItem item;
	public final Runnable onFinish;

	public LotteryRewardRunnable(LotteryDialog.LotteryItem item, Runnable onFinish) {
		this.item = item;
		this.onFinish = onFinish;
	}

	@Override
	public void run() {
		// A fresh starter is built on every run, with the same item and onFinish.
		new CoinFlyStarter(item, onFinish).run();
	}
}
