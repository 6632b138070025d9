/*
 * CoinFlyTask that flies itemCount copies of the reward type's flyImage. Each actor is 100 by 100
 * with its origin centred, so any scale or rotation pivots on its middle.
 */
package app.dialog;

import app.util.UiUtil;
import app.config.RewardEntry;
import app.effect.CoinFlyTask;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;

public class RewardFlyItem extends CoinFlyTask {
        public final RewardEntry entry;
        public RewardFlyItem(RewardDialog2 dialog, int itemCount, RewardEntry reward) {
            super(itemCount);
            this.entry = reward;
        }
        @Override
        public Actor createActor() {
                    Actor image = UiUtil.createImage(entry.type.flyImage);
                    image.setSize(100f, 100f);
                    image.setOrigin(Align.center);
                    return image;
                 }
    }
