/*
 * Not-logged-in handler: makes the redeem dialog's confirm button visible and shows the localized
 * not-logged-in message on its stage; the cast requires confirmButton to be an ActorButton.
 */
package app.dialog;

import app.scene.MessageFactory;
import app.widget.ActorButton;

import com.lorrolix.common.LorroLix;

public class RedeemNotLoginRunnable implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemNotLoginRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ActorButton button = (ActorButton)dialog.view.confirmButton;
         button.setVisible(true);
        MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_redeem_not_login"))
                .show(dialog.getStage());
    }
    
}
