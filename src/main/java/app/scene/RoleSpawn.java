/*
 * A role read from a room file, whose template name is also the key its saved position is kept
 * under.
 */
package app.scene;

/**
 * A role of a room (its template name) and where it first stands; its position is kept under its name.
 */
public class RoleSpawn extends LevelScreen2 {
	public final String name;
	public final float x, y;

	public RoleSpawn(String name, float x, float y) {
		this.name = name;
		this.x = x;
		this.y = y;
		this.levelId = name;
	}
}
