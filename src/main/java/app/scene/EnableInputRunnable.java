/*
 * Sets the panel's inputEnabled flag to false, so MapGestureListener ignores pan and zoom.
 */
package app.scene;

public class EnableInputRunnable implements Runnable {
    public final BuildPanel map;

    public EnableInputRunnable(BuildPanel map){
        this.map = map;
    }

    @Override
    public void run() {
        map.inputEnabled = false;
    }
}
