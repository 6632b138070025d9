/*
 * Sums the boosters of every type in UserStore into one number for CounterActor to show. addStored
 * ignores its delta, so only the shown count moves, and a refresh rereads the per-type totals.
 */
package app.widget;

import app.UserStore;
import cn.lorrolix.entities.BoosterType;

/**
 * The booster counter of the booster and beginner-pack dialogs: the number of boosters of all
 * kinds the player holds.
 */
public class WidgetB extends CounterActor {

	public WidgetB() {
		super("interface/boosterBomb", false);
	}

	@Override
	protected int storedValue() {
		// The sum is rebuilt on every read, so a credit to any booster kind shows at the next
		// refresh.
		int total = 0;
		for (BoosterType type : BoosterType.values()) {
			total += UserStore.getInstance().getBoosterCount(type);
		}
		return total;
	}

	/** Boosters are stored per kind and credited by kind elsewhere; only the shown count moves. */
	@Override
	protected void addStored(int delta) {
	}
}
