/*
 * Gives dialogs and list cells one set of builder-style entry points that all lead to show2. A
 * plain group answers show2 by returning itself, cast to whatever type the caller expects.
 * refreshView walks the actor tree depth-first so that every CounterActor below this group rereads
 * its stored value.
 */
package app.widget;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * Base group of the game's dialogs (BaseDialog) and list cells (day cells, section items, coin
 * lines).
 */
public class DayCellBase extends Group {

	/**
	 * Builds and shows the dialog and returns it. BaseDialog overrides this with its lifecycle; a
	 * plain cell has nothing to build and returns itself.
	 */
	@SuppressWarnings("unchecked")
	public <T> T show2() {
		// The cast is unchecked, so a wrong T only fails as a ClassCastException where the caller
		// assigns the result.
		return (T) this;
	}

	/** Another name callers use for {@link #show2()}. */
	public <T> T show() {
		return show2();
	}

	/** Another name callers use for {@link #show2()}. */
	public <T> T init() {
		return show2();
	}

	/** Another name callers use for {@link #show2()}. */
	public <T> T build() {
		return show2();
	}

	/** Brings every counter widget in this group, at any depth, back to the stored values. */
	public void refreshView() {
		refreshCounters(this);
	}

	/** Another name callers use for {@link #refreshView()}. */
	public void refresh() {
		refreshView();
	}

	/**
	 * Recursion stops at a CounterActor, so the children of a counter are not visited here.
	 */
	private static void refreshCounters(Group group) {
		for (Actor child : group.getChildren()) {
			if (child instanceof CounterActor) {
				((CounterActor) child).refresh();
			} else if (child instanceof Group) {
				refreshCounters((Group) child);
			}
		}
	}
}
