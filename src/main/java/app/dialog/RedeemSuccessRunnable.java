/*
 * Shows a redeem result half a second after it runs. The delayed action disposes the dialog's
 * widgets, submits user stats, reveals the resolved group, hides confirm, and sets the entries
 * label to the localized success message with count filled in.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.SocialSync;
import app.widget.ActorButton;

public class RedeemSuccessRunnable implements Runnable {
   public final RedeemCodeDialog dialog;
   public final int count;

   public RedeemSuccessRunnable(RedeemCodeDialog dialog, int count) {
      this.dialog = dialog;
      this.count = count;
   }

   @Override
   public void run() {
      this.dialog.addAction(Actions.sequence(Actions.delay(0.5F), Actions.run(new Runnable() {
         @Override
         public void run() {
            dialog.disposeWidgets();
            SocialSync.submitUserStats();

            RedeemCodeDialog dialog = RedeemSuccessRunnable.this.dialog;
            // The amount is passed to the localized format as a string.
            int amount = count;
            ((Group) dialog.view.resolved).setVisible(true);
            ((ActorButton)dialog.view.confirmButton).setVisible(false);
            String key = "vstring/msg_redeem_success";
            ((Label) dialog.view.entries).setText(LorroLix.localization.format(key, "" + amount));
         }
      })));
   }
}
