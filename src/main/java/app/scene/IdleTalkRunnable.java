/*
 * Plays the role's hello animation with a random hello bubble; the map argument is not stored.
 */
package app.scene;

/**
 * 角色聊天任务
 *
 */
public class IdleTalkRunnable implements Runnable{
    public final RoleActor role;

    public IdleTalkRunnable(BuildPanel map, RoleActor role){
        this.role = role;
    }

    @Override
    public void run() {
        role.speakHello(true);
    }
}
