/*
 * Binds a CounterActor to the saving-coin balance in UserStore. Reads come straight from the
 * store, an addition writes the new sum back, and when the counter is built clickable a click
 * opens BuySavingCoinsDialog.
 */
package app.widget;

import app.UserStore;
import app.dialog.BaseDialog;
import app.dialog.BuySavingCoinsDialog;

/** The saving-pot counter; a clickable one opens the saving-pot offer. */
public class WidgetC extends CounterActor {

	public WidgetC(boolean clickable) {
		super("interface/savingCoins", clickable);
	}

	@Override
	protected int storedValue() {
		return UserStore.getInstance().getSavingCoins();
	}

	@Override
	protected void addStored(int delta) {
		UserStore store = UserStore.getInstance();
		// The balance is read from the store just before writing, so the delta is added to the
		// latest stored value rather than to the shown one.
		store.setSavingCoins(store.getSavingCoins() + delta);
	}

	@Override
	protected BaseDialog createDialog() {
		return new BuySavingCoinsDialog();
	}
}
