/*
 * Runs as the last step of the bubble animation in RoleActor; it throws NullPointerException if
 * role is null and otherwise does nothing.
 */
package app.scene;

import java.util.Objects;

/**
 * 气泡动画结束回调
 */
public class NullCheckRunnable implements Runnable{
    public final RoleActor role;

    public NullCheckRunnable(RoleActor role){
        this.role = role;
    }

    @Override
    public void run() {
        Objects.requireNonNull(role);
    }
}
