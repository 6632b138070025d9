/*
 * Coin variant of CoinFlyTask that supplies coin images as its actors; only the count is passed to
 * the parent constructor.
 */
package app.scene;

import app.util.UiUtil;
import app.effect.CoinFlyTask;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class CoinItem extends CoinFlyTask{
    public CoinItem(BuildPanel map, int count) {
        super(count);
    }

    @Override
    public Actor createActor() {
        Actor actor = UiUtil.createImage("common/coin");
        actor.setSize(50, 50);
        actor.setOrigin(Align.center);
        return actor;
    }
}
