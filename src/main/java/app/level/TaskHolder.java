/*
 * Keeps a level's named tasks, each wrapping a Runnable that refresh() runs.
 */
package app.level;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named tasks of a running level that follow the shooter: BoardView refreshes each of them once
 * moves have been added. (Not app.screenui.TaskHolder, the board's step chain.)
 */
public class TaskHolder {
	/**
	 * LinkedHashMap keeps insertion order, so iterating the map visits tasks in the order they
	 * were put in.
	 */
	public final Map<String, Task> tasks = new LinkedHashMap<>();

	/** One task: refresh() runs its action; activeCount counts the tasks created. */
	public static class Task {
		/**
		 * Static, so it is shared by every level; it rises once per constructed Task and nothing
		 * here lowers it.
		 */
		public static int activeCount;
		public final Runnable action;

		public Task(Runnable action) {
			this.action = action;
			activeCount++;
		}

		public void refresh() {
			// A task built with a null action is allowed, and its refresh does nothing.
			if (action != null) {
				action.run();
			}
		}
	}
}
