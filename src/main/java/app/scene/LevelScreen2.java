/*
 * A holder for the key that a subclass fills, as RoleSpawn does with its role name.
 */
package app.scene;

/**
 * Something placed in a room whose position RoomStore keeps (placeRole), under levelId.
 */
public class LevelScreen2 {
	public String levelId;
}
