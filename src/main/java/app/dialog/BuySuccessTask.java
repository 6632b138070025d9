/*
 * Applies a finished beginner pack purchase to its dialog. It hides the buy button, two widgets
 * and the loading image, releases the purchase lock so the dialog can close again, and shows the
 * success message on the dialog's stage.
 */
package app.dialog;

import com.lorrolix.common.LorroLix;

import app.scene.MessageFactory;

public class BuySuccessTask implements Runnable {
    public final BeginnerPackDialog beginnerPackDialog;

    public BuySuccessTask(BeginnerPackDialog beginnerPackDialog) {
        this.beginnerPackDialog = beginnerPackDialog;
    }

    @Override public void run(){

        beginnerPackDialog.view.buyButton.setVisible(false);
        beginnerPackDialog.secondWidget.hide();
        beginnerPackDialog.fourthWidget.hide();
        beginnerPackDialog.view.avatar.setVisible(false);


        beginnerPackDialog.purchasing = false;
        beginnerPackDialog.closeEnabled = true;

        MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_buy_succeed")).show(beginnerPackDialog.getStage());
    }
}
