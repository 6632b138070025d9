/*
 * Redeem-code error handler: makes the redeem dialog's confirm button visible and shows the
 * localized code-error message on its stage; the cast requires confirmButton to be an ActorButton.
 */
package app.dialog;

import app.scene.MessageFactory;
import app.widget.ActorButton;

import com.lorrolix.common.LorroLix;

public class RedeemErrorRunnable implements Runnable {
    public final RedeemCodeDialog dialog;

    public RedeemErrorRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        ActorButton button = (ActorButton)dialog.view.confirmButton;
        button.setVisible(true);
        
       MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_redeem_code_error"))
                .show(dialog.getStage());
    }
}
