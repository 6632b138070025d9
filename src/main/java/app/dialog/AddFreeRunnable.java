/*
 * Shows the supply_add10Free guide over the bubble dialog's parent and, once the guide completes,
 * saves the current level number under showAdd10Free, so later the add10BtnFree button shows only
 * on that level.
 */
package app.dialog;

import app.UserStore;
import util.PrefsUtil;
import app.guide.GuideManager;

public class AddFreeRunnable implements Runnable {
    public final NeedMoreBubbleDialog dialog;
    public AddFreeRunnable(NeedMoreBubbleDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void run() {
        Runnable onDone = new Runnable() {
            @Override
            public void run() {
                UserStore store = UserStore.getInstance();

                PrefsUtil.putInt(store.settings, "showAdd10Free", dialog.levelData.levelNumber, true);                
            }
        };
        GuideManager.getInstance().showGuideWithCallbacks("supply_add10Free", dialog.getParent(), onDone, null);
    }
}
