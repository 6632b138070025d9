/*
 * Serves as the coin shop's close callback and animates the heart purchase dialog back in.
 */
package app.dialog;

public class RefreshDialogTask implements Runnable {
    public final BuyHeartDialog dialog;

    public RefreshDialogTask(BuyHeartDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        this.dialog.animateIn();
    }
}
