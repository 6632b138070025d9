/*
 * Runnable that adds one to the succWatchAdTimes integer kept in the user store's settings.
 */
package app.dialog;

import app.UserStore;
import util.PrefsUtil;

public class WatchAdCounterTask implements Runnable {
    public final SuccessGiftsDialog dialog;

    public WatchAdCounterTask(SuccessGiftsDialog dialog) {
        this.dialog = dialog;
    }

    // Counts the ads that were watched to the end.
    @Override
    public void run() {
        UserStore userStore = UserStore.getInstance();
        // A missing key reads as 0, so the first run stores 1.
        int times = PrefsUtil.getInteger(userStore.settings, "succWatchAdTimes", 0) + 1;
        PrefsUtil.putInteger(userStore.settings, "succWatchAdTimes", times, true);
    }
}
