/*
 * Refreshes and then shows the screen's top bag, and afterwards runs the callback unless it is
 * null.
 */
package app.scene;

public class TopBagRefreshRunnable implements Runnable {
    public final BuildPanel map;
    public final Runnable callback;

    public TopBagRefreshRunnable(BuildPanel map, Runnable callback){
        this.map = map;
        this.callback = callback;
    }

    @Override
    public void run() {
        map.screen.refreshTopBag();
        map.screen.showTopBag();

        if(callback != null){
            callback.run();
        }
    }
}
