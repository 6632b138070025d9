/*
 * Plain data for one Step element of a room file, filled in by RoomStore.getRoomDef, which also
 * supplies the defaults for absent attributes.
 */
package app.scene;

/**
 * One build step of a room, as the room configuration (RoomStore) defines it.
 */
public class BuildStepDef {
	/**
	 * Looked up by find when saved progress is parsed; it is also the number other steps name in
	 * beforeId, afterId and replacedStepId.
	 */
	public int id;
	/** "Remove" takes an actor of the room layout away; any other type adds the actor built. */
	public String type;
	public RoomConfig.Room room;
	/** Per stage: the template (or image) built, or for "Remove" the layout actor removed. */
	public String[] actorNames;
	public int starCost;
	/** The coins that finish the step at once. */
	public int coinCost;
	public int minutes;
	/** The built actor goes before / after the actor named by this step id (0: on top). */
	public int beforeId, afterId;
	/** The finished step that this one replaces in the room's history (0: none). */
	public int replacedStepId;
}
