/*
 * Plays the role's happy animation with a bubble held for 1.5 seconds.
 */
package app.scene;

public class TalkRunnable implements Runnable {
    public final RoleActor role;

    public TalkRunnable(BuildPanel map, RoleActor role){
        this.role = role;
    }

    @Override
    public void run() {
        role.speakHappy(true, 1.5f);
    }
}
