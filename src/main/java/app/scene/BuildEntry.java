/*
 * A mutable record of one room build step: its definition, id, stage and finish time, with no
 * behaviour of its own.
 */
package app.scene;

/**
 * A step of a room that is built or being built: its definition, the stage built and, while it is
 * being built, the time it is done.
 */
public class BuildEntry {
	public BuildStepDef def;
	public int id;
	public int stage;
	/** System.currentTimeMillis() at which the building is done. */
	public long finishTime;
}
