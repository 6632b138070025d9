/*
 * A coin-landing listener that holds the lottery dialog; on each landing it plays a sound and adds
 * the landed coin's amount to the dialog's counter.
 */
package app.dialog;

import java.util.List;

import app.util.SoundPlayer;
import app.widget.CounterActor;

/**
 * The lottery's per-coin callback: as coin i lands, plays the coin sound and credits its amount
 * through the lottery dialog's coin counter, when the dialog has one.
 */
public class LotteryCoinCallback extends NullSafeCoinCallback {
	public final LotteryDialog dialog;

	public LotteryCoinCallback(LotteryDialog dialog, List<Integer> coins) {
		// The superclass gets null as its first argument, so this class keeps its own dialog
		// reference.
		super(null, coins);
		this.dialog = dialog;
	}

	@Override
	public void onItemSelected(int index) {
		SoundPlayer.playSound("common/sound.coin");
		// secondWidget is read on each landing, so a counter set later is still used; while it is
		// null, the coin is only heard.
		CounterActor counter = dialog.secondWidget;
		if (counter != null) {
			// coins comes from the superclass; index must be within its size, or get throws.
			counter.addCount((Integer) coins.get(index));
		}
	}
}
