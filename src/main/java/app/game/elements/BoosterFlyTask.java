/*
 * Flies a booster icon from the centre of the effect layer to the booster's button on the booster
 * panel. On arrival it grants the reward through BoosterRewardTask and then runs onDone. The
 * button is looked up by the booster's code. If no button is found, the animation and the reward
 * are both skipped, and onDone runs at once.
 */
package app.game.elements;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import app.util.UiUtil;

public class BoosterFlyTask implements Runnable {
    public final GameContext game;
    public final BoosterType booster;
    public final Runnable onDone;

    public BoosterFlyTask(GameContext game, BoosterType booster, Runnable onDone) {
        this.game = game;
        this.booster = booster;
        this.onDone = onDone;
    }

    @Override
    public void run() {
        GameContext target = game;
        BoosterType type = booster;
        Runnable done = onDone;
        Actor anchor = target.boosterPanel.findActor(type.code);
        if (anchor == null) {
            if (done != null) {
                done.run();
            }
            return;
        }

        Actor reward = UiUtil.createActor(type.image);
        UiUtil.prepare(reward);
        // The icon starts at double size and shrinks to 1 during its flight.
        reward.setScale(2f);
        reward.setPosition(target.effectLayer.getWidth() / 2f, target.effectLayer.getHeight() / 2f, Align.center);
        target.effectLayer.addActor(reward);
        Vector2 point = anchor.localToStageCoordinates(
                new Vector2(anchor.getWidth() / 2f, anchor.getHeight() / 2f));
        // The order is: a 0.2s pause, then a 0.3s move and shrink in parallel, then the reward,
        // then onDone, then removal. A null onDone becomes a zero delay, so the sequence still
        // gets a valid action.
        reward.addAction(Actions.sequence(
                Actions.delay(0.2f),
                Actions.parallel(
                        Actions.moveToAligned(point.x, point.y, Align.center, 0.3f, Interpolation.pow2),
                        Actions.scaleTo(1f, 1f, 0.3f, Interpolation.pow2)
                ),
                Actions.run(new BoosterRewardTask(target, type)),
                done != null ? Actions.run(done) : Actions.delay(0f),
                Actions.removeActor()
        ));
    }
}
