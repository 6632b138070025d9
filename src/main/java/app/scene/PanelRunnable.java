/*
 * Recentres the map, passing the stored callback and false, where FireworksRunnable passes true
 * for that argument.
 */
package app.scene;

public class PanelRunnable implements Runnable {
    public final BuildPanel map;
    public final Runnable callback;

    public PanelRunnable(BuildPanel map, Runnable callback){
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void run() {
        map.moveToCenter(this.callback, false);
    }
}
