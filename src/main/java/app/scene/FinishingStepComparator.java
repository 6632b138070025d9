/*
 * Sorts BuildEntry values by finishTime and breaks ties with the step id.
 */
package app.scene;

import java.util.Comparator;

/**
 * Orders the steps being built of a store's room by the time they are done, the soonest first.
 */
public class FinishingStepComparator implements Comparator<BuildEntry> {
	public final RoomStore store;

	public FinishingStepComparator(RoomStore store) {
		this.store = store;
	}

	@Override
	public int compare(BuildEntry a, BuildEntry b) {
		// Equal finish times fall back to the id so the order is total: (id 7, 500) and (id 3,
		// 500) sort 3 first.
		return a.finishTime != b.finishTime ? Long.compare(a.finishTime, b.finishTime) : Integer.compare(a.id, b.id);
	}
}
