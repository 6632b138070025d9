/*
 * The result object of RoomStore.getRoomConfig, which fills its lists; the only thing it works out
 * itself is isCompleted.
 */
package app.scene;

import java.util.ArrayList;
import java.util.List;

/**
 * A room's build state as BuildPanel shows it, made by RoomStore.getRoomConfig from the room
 * definition and the saved progress.
 */
public class RoomConfig {
	/** A room definition: its name, roles and build steps, in build order. */
	public static class Room {
		public String name;
		public List<RoleSpawn> roles = new ArrayList<RoleSpawn>();
		public List<BuildStepDef> steps = new ArrayList<BuildStepDef>();
	}

	public Room room;
	/** The finished steps, in the order they were finished. */
	public List<BuildEntry> initialSteps = new ArrayList<BuildEntry>();
	/** The steps being built. */
	public List<BuildEntry> buildSteps = new ArrayList<BuildEntry>();
	/** The steps that can be started now. */
	public List<BuildStepDef> newBuildSteps = new ArrayList<BuildStepDef>();
	/**
	 * Counts steps that are finished or replaced by a finished one.
	 */
	public int finishedSteps;
	public int totalSteps;
	/** finishedSteps as a percentage of totalSteps. */
	public int progress;

	public boolean isCompleted() {
		// Also true for a room without steps, since 0 >= 0.
		return finishedSteps >= totalSteps;
	}
}
