/*
 * Grants a first-time booster reward. If the store has no initial reward for this type, it adds 3
 * boosters and saves the flag "init_reward_" plus the type code. The panel is refreshed in both
 * cases, so its counts show the store's current values.
 */
package app.game.elements;

import app.UserStore;
import cn.lorrolix.entities.BoosterType;
import util.PrefsUtil;

public class BoosterRewardTask implements Runnable {
    public final GameContext game;
    public final BoosterType booster;

    public BoosterRewardTask(GameContext game, BoosterType booster) {
        this.game = game;
        this.booster = booster;
    }

    @Override
    public void run() {
        UserStore store = UserStore.getInstance();
        BoosterType type = booster;
        if (!store.hasInitReward(type)) {
            store.addBooster(type, 3);
            String flag = "init_reward_" + type.code;
            PrefsUtil.saveFlag(store.settings, flag, true, true);
        }
        game.boosterPanel.refresh();
    }
}
