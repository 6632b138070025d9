/*
 * Applies one of the ten coin-fly steps started after a saving-coin purchase. Each run moves count
 * coins from the user's pot to the dialog's second widget and refreshes the pot panel. The run
 * with step 9 schedules the dialog reset half a second later, which clears coins, refreshes the
 * panel, syncs stats and unlocks buying and closing.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.UserStore;
import app.SocialSync;
import saving.SavingCoinPanel;
import app.util.SoundPlayer;
import app.widget.PanelLoader;

public class CoinAddRunnable implements Runnable {
   public final BuySavingCoinsDialog dialog;
   /**
    * Coins moved by this step, one tenth of the purchased pack.
    */
   public final int count;
   /**
    * Index of the coin, from 0 to 9; only 9 triggers the reset.
    */
   public final int step;

   public CoinAddRunnable(BuySavingCoinsDialog dialog, int count, int step) {
      this.dialog = dialog;
      this.count = count;
      this.step = step;
   }

   @Override
   public void run() {
      SoundPlayer.play("common/sound.coin");
      dialog.secondWidget.addCoins(this.count);
      SavingCoinPanel coinPanel = this.dialog.coinPanel;
      int count = this.count;
      // Locked on the panel, which CoinSelectCallback also locks, so the read-modify-write of the
      // pot total does not interleave. Example: 300 stored minus 50 leaves 250, shown as "250/"
      // followed by savingCoin.count. A negative result is clamped to 0.
      synchronized (coinPanel) {
         UserStore user = UserStore.getInstance();
         count = user.getSavingCoins() - count;
         if (count < 0) {
            count = 0;
         }

         user.setSavingCoins(count);
         // Re-reads the stored total so the panel shows exactly what UserStore holds.
         count = UserStore.getInstance().getSavingCoins();

         ((PanelLoader) coinPanel.views.progressBar).setValue(count);
         ((Label) coinPanel.views.countLabel).setText(count + "/" + BuyCoinType.savingCoin.count);
      }

      if (step == 9) {
         dialog.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
            @Override
            public void run() {

               dialog.coins = 0;
               dialog.disposeWidgets();
               dialog.coinPanel.refresh();
               SocialSync.submitUserStats();

               ((Image) dialog.view.loadingImage).setVisible(false);
               dialog.buying = false;
               dialog.closeEnabled = true;
            }
         })));
      }

   }
}
