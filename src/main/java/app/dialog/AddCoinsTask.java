/*
 * Spends amount coins through UserStore, then disposes the bubble dialog's widgets;
 * purchaseWithCoins runs it as the flying coin's first action.
 */
package app.dialog;

import app.UserStore;

public class AddCoinsTask implements Runnable {
    public final NeedMoreBubbleDialog dialog;
    public final int amount;

    public AddCoinsTask(NeedMoreBubbleDialog dialog, int amount) {
            this.dialog = dialog;
            this.amount = amount;
    }
    
    @Override
    public void run() {
        UserStore.getInstance().spendCoins(this.amount);
        dialog.disposeWidgets();
    }
}
