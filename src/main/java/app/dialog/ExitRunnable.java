/*
 * Finishes a SavingCoinDialog step by refreshing the pot panel. Depending on animate, it then
 * either reveals the grid group or plays the pot's "out" animation, handing a PanelExitListener
 * the action that closes the dialog with onDone.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;

import saving.PanelExitListener;
import saving.SavingCoinPanel;
import app.spine.SpineActor;

public class ExitRunnable implements Runnable {
   public final SavingCoinDialog dialog;
   public final boolean animate;
   public final Runnable onDone;

   public ExitRunnable(SavingCoinDialog dialog, boolean animate, Runnable onDone) {
      this.dialog = dialog;
      this.animate = animate;
      this.onDone = onDone;
   }

   @Override
   public void run() {
      this.dialog.coinActor.refresh();
      // When animate is true the dialog stays open and onDone is not used.
      if (this.animate) {
         ((Group)this.dialog.ui.grid).setVisible(true);
      } else {
         SavingCoinPanel panel = this.dialog.coinActor;
         Runnable closeAction = new Runnable() {
            @Override
            public void run() {
               dialog.closeDialog(onDone);
            }
         };
         ((SpineActor)panel.views.potSpine).playAnimationThen("out", false, new PanelExitListener(panel, closeAction));
      }

   }
}
