/*
 * Saves the role's current position under the room's level id, re-enables map input, then has the
 * role say a random line with a bubble.
 */
package app.scene;

/**
 * 保存角色位置
 *
 */
public class PlaceRoleRunnable implements Runnable{
    public final BuildPanel map;
    public final LevelScreen2 room;
    public final RoleActor role;

    public PlaceRoleRunnable(BuildPanel map, LevelScreen2 room, RoleActor role){
        this.map = map;
        this.room = room;
        this.role = role;
    }

    @Override
    public void run() {
        RoomStore.getInstance().placeRole(room.levelId, role.getX(), role.getY());
        map.inputEnabled = true;
        role.speakRandom(true);
    }
}
