/*
 * Deferred close used by purchaseWithCoins: one second after a coin purchase, it closes the bubble
 * dialog and passes next to closeDialog.
 */
package app.dialog;

public class RunAfterDialogTask implements Runnable {
    public final NeedMoreBubbleDialog dialog;
    public final Runnable next;

    public RunAfterDialogTask(NeedMoreBubbleDialog dialog, Runnable next) {
            this.dialog = dialog;
            this.next = next;
    }
    
    @Override
    public void run() {
             dialog.closeDialog(next);
    }
}
