/*
 * Handles a coin chosen through CoinFlyTask. It adds that item's value from coinList to the user's
 * saving pot, capped at BuyCoinType.savingCoin.count, then updates the pot panel's full label,
 * spine animation, progress bar and count label.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.util.List;

import app.UserStore;
import app.effect.CoinFlyTask;
import saving.SavingCoinPanel;
import app.util.SoundPlayer;
import app.widget.PanelLoader;
import app.spine.SpineActor;

public class CoinSelectCallback implements CoinFlyTask.ItemSelectListener {
  public final SavingCoinDialog dialog;
  public final List coinList;

  public CoinSelectCallback(SavingCoinDialog dialog, List coinList) {
    this.dialog = dialog;
    this.coinList = coinList;
  }

  @Override
  public void onItemSelected(int coinIndexInNum) {
    SoundPlayer.play("common/sound.coin");

    SavingCoinPanel coinActor = this.dialog.coinActor;
    // The list holds boxed integers indexed by the position the fly task reports.
    int addCoins = (Integer) this.coinList.get(coinIndexInNum);

    synchronized(coinActor) {
      UserStore user = UserStore.getInstance();
      int total = user.getSavingCoins() + addCoins;
      // Example: 950 stored plus 80 with a cap of 1000 stores 1000, not 1030.
      if (total >= BuyCoinType.savingCoin.count) {
        total = BuyCoinType.savingCoin.count;
      }

      user.setSavingCoins(total);
      total = UserStore.getInstance().getSavingCoins();
      if (total >= BuyCoinType.savingCoin.count) {
        ((Label)coinActor.views.fullLabel).setVisible(true);
        // The full flag stops later coins from restarting the looping full animation.
        if (!coinActor.full) {
          coinActor.full = true;
          ((SpineActor)coinActor.views.potSpine).playAnimation("full", true);
        }
      } else {
        ((Label)coinActor.views.fullLabel).setVisible(false);
        ((SpineActor)coinActor.views.potSpine).playAnimation("add", false);
      }

      ((PanelLoader)coinActor.views.progressBar).setValue(total);
      ((Label)coinActor.views.countLabel).setText(total + "/" + BuyCoinType.savingCoin.count);
    }
  }
}
