/*
 * Star variant of CoinFlyTask whose actors are 80x80 star images with a centred origin; only the
 * count is passed to the parent constructor.
 */
package app.scene;

import app.util.UiUtil;
import app.effect.CoinFlyTask;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

/**
 * 星星效果
 *
 */
public class StarItem extends CoinFlyTask{
    public StarItem(BuildPanel map, int count) {
        super(count);
    }

    @Override
    public Actor createActor() {
        Actor actor = UiUtil.createImage("interface/starOn");
        actor.setSize(80, 80);
        actor.setOrigin(Align.center);
        return actor;
    }
}
