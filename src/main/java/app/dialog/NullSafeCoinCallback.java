/*
 * Plays the coin sound for each coin reported by the fly effect and adds that coin's value, looked
 * up by index in the list, to the BuyCoinDialog's counter.
 */
package app.dialog;

import java.util.List;

import app.widget.CounterActor;
import app.effect.CoinFlyTask;
import app.util.SoundPlayer;

public class NullSafeCoinCallback implements CoinFlyTask.ItemSelectListener {
    public final List coins;
    public final BuyCoinDialog panel;

    public NullSafeCoinCallback(BuyCoinDialog panel, List coins) {
        this.panel = panel;
        this.coins = coins;
    }

    @Override
    public void onItemSelected(int index) {
        SoundPlayer.playSound("common/sound.coin");
        CounterActor counterActor = this.panel.secondWidget;

        // With no counter widget the sound still plays, but no count is added.
        if (counterActor != null) {
            Integer coin = (Integer) this.coins.get(index);
            counterActor.addCount(coin);
        }
    }
}
