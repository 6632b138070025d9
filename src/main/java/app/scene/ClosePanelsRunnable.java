/*
 * Refreshes the panel's counters, then starts its coin and star fly effects, in that order.
 */
package app.scene;

/**
 * 刷新计数并启动金币、星星栏
 */
public class ClosePanelsRunnable implements Runnable{
    public final BuildPanel map;

    public ClosePanelsRunnable(BuildPanel map){
        this.map = map;
    }

    @Override
    public void run() {
        BuildPanel.refreshCounters(map);
        map.coinItem.start();
        map.starItem.start();
    }
}
