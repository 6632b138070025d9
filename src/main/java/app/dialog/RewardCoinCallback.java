/*
 * For each coin index reported by the fly effect, plays the coin sound and adds the matching list
 * value to the LotteryDialog's counter.
 */
package app.dialog;

import java.util.List;

import app.effect.CoinFlyTask;
import app.util.SoundPlayer;

public class RewardCoinCallback implements CoinFlyTask.ItemSelectListener {
    public final java.util.List coins;
    public final LotteryDialog panel;

    public RewardCoinCallback(LotteryDialog panel, List coins) {
        this.panel = panel;
        this.coins = coins;
    }

    @Override
    public void onItemSelected(int index) {
        SoundPlayer.playSound("common/sound.coin");
        Integer coin = (Integer) this.coins.get(index);
        // Entries of coins are cast to Integer, and secondWidget must already be set.
        this.panel.secondWidget.addCount(coin);

    }
}
