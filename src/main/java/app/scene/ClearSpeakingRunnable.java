/*
 * Clears the role's speaking flag, letting RoleGestureListener's tap start another reaction
 * animation.
 */
package app.scene;

/**
 * 清除角色说话
 */
public class ClearSpeakingRunnable implements Runnable{
    public final RoleActor role;

    public ClearSpeakingRunnable(RoleActor role){
        this.role = role;
    }

    @Override
    public void run() {
        role.speaking = false;
    }
}
