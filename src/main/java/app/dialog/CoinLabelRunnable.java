/*
 * Passes an "X " prefix and the dialog's current coinReward to LabelUtil.appendAndSet for the
 * dependencyModule label; the reward callbacks run it at the end of their scale pulse.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import i2.LabelUtil;

public class CoinLabelRunnable implements Runnable {
   public final LuckyPackDialog dialog;

   public CoinLabelRunnable(LuckyPackDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public void run() {
      Label l = (Label) dialog.ui.dependencyModule;
      LabelUtil.appendAndSet(new StringBuilder("X "), dialog.coinReward, l);
   }
}
