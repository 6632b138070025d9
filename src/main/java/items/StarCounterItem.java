/*
 * Binds CounterActor to the stored star total. The no-argument form builds a counter that is not
 * clickable, and no shop dialog is supplied.
 */
package items;

import app.UserStore;
import app.widget.CounterActor;

/** The star counter. */
public class StarCounterItem extends CounterActor {

	public StarCounterItem() {
		this(false);
	}

	public StarCounterItem(boolean clickable) {
		super("interface/starOn", clickable);
	}

	@Override
	protected int storedValue() {
		return UserStore.getInstance().getStars();
	}

	@Override
	protected void addStored(int delta) {
		UserStore store = UserStore.getInstance();
		store.setStars(store.getStars() + delta);
	}
}
