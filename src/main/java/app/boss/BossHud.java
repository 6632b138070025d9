/*
 * HUD for the boss level: it binds the bossTopView layout, sets bossProgressBar's maximum to the
 * target count at init, and shows achieved on the bar after each target update; awarding stars
 * does nothing.
 */
package app.boss;

import app.level.LevelHud;
import app.widget.PanelLoader;
import app.util.UiBinder;

import app.game.elements.GameContext;

public class BossHud extends LevelHud {

    public PanelLoader progressBar;

    public BossHud(GameContext game) {
        super(game);
    }

    @Override
    public void bindUI() {
        UiBinder.bind(this, "bossTopView");
    }

    @Override
    public void updateTargetProgress() {
        super.updateTargetProgress();
        // Writes the clamp back into targetPair so the bar never passes its maximum, e.g. 12 of 10
        // shows 10.
        if (targetPair.achieved >= targetPair.targetCount) {
            targetPair.achieved = targetPair.targetCount;
        }
        progressBar.setProgress(targetPair.achieved);
    }

    @Override
    public void initUI() {
        super.initUI();
        progressBar = findActor("bossProgressBar");
        progressBar.maxValue = targetPair.targetCount;
    }

    @Override
    public void awardStars(int stars) {
    }
}
