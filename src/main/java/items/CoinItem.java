/*
 * Binds the generic CounterActor to the stored coin total. storedValue reads it, addStored changes
 * it by a delta, and createDialog supplies the coin shop.
 */
package items;

import app.UserStore;
import app.dialog.BaseDialog;
import app.dialog.BuyCoinDialog;
import app.widget.CounterActor;

/** The coin counter; a clickable one opens the coin shop. */
public class CoinItem extends CounterActor {

	public CoinItem(boolean clickable) {
		super("common/coin", clickable);
	}

	@Override
	protected int storedValue() {
		return UserStore.getInstance().getCoins();
	}

	@Override
	protected void addStored(int delta) {
		UserStore store = UserStore.getInstance();
		store.setCoins(store.getCoins() + delta);
	}

	@Override
	protected BaseDialog createDialog() {
		return new BuyCoinDialog(true);
	}
}
