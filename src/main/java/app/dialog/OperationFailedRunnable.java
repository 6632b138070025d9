/*
 * Shows the localized operation-failed message on the redeem dialog's stage; unlike the other
 * redeem runnables, it does not change the confirm button.
 */
package app.dialog;

import app.scene.MessageFactory;

import com.lorrolix.common.LorroLix;

public class OperationFailedRunnable implements Runnable {
    public final RedeemCodeDialog dialog;

    public OperationFailedRunnable(RedeemCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_oper_failed"))
                .show(dialog.getStage());
    }
}
