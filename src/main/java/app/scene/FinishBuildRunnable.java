/*
 * Completes a building in a fixed order: it re-enables map input, finishes the build, passes the
 * slot to spendCoins, refreshes the counters and submits the user stats.
 */
package app.scene;

import app.SocialSync;
import app.UserStore;

public class FinishBuildRunnable implements Runnable {
    public final BuildPanel map;
    public final BuildStateActor building;
    public final int slot;

    public FinishBuildRunnable(BuildPanel map, BuildStateActor building, int slot){
        this.map = map;
        this.building = building;
        this.slot = slot;
    }

    @Override
    public void run() {
        map.inputEnabled = true;
        BuildPanel.finishBuild(map, building);
        UserStore.getInstance().spendCoins(this.slot);
        // Counters are refreshed after spendCoins so the displayed totals include that change.
        BuildPanel.refreshCounters(map);
        SocialSync.submitUserStats();
    }
}
