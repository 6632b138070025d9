/*
 * Credits each landed coin piece to a reward item: CoinFlyTask reports the index of the piece that
 * arrived, and the listener plays a coin sound and adds coins.get(i) to the item's value, so every
 * element must be an Integer.
 */
package app.dialog;

import app.util.SoundPlayer;
import app.reward.RewardProgressItem;
import app.effect.CoinFlyTask;

import java.util.List;

public class CoinRewardListener implements CoinFlyTask.ItemSelectListener {
        public final RewardProgressItem item;
        public final List coins;

        public CoinRewardListener(RewardDialog2 dialog, RewardProgressItem item, List coins) {
            this.item = item;
            this.coins = coins;
        }
        @Override
        public void onItemSelected(int i) {
             SoundPlayer.play("common/sound.coin");
            item.addValue((Integer)coins.get(i));
        }
    }
