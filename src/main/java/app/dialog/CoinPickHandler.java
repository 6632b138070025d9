/*
 * When an item is picked, plays the coin sound and adds the amount at that index of coinIds to the
 * redeem dialog's second widget; the list must hold Integer values.
 */
package app.dialog;

import app.effect.CoinFlyTask;
import app.util.SoundPlayer;

import java.util.List;

public class CoinPickHandler implements CoinFlyTask.ItemSelectListener {
    public final RedeemCodeDialog panel;
    public final List coinIds;

    public CoinPickHandler(RedeemCodeDialog panel, List coinIds) {
        this.panel = panel;
        this.coinIds = coinIds;
    }

    @Override
    public void onItemSelected(int coinIndex) {
        SoundPlayer.play("common/sound.coin");
        panel.secondWidget.addCount((Integer) coinIds.get(coinIndex));

    }
}
