/*
 * Runnable that closes a daily check-in dialog, passing the dialog's onClose as it stands when
 * run.
 */
package app.dialog;

public class CloseDialogTask implements Runnable {
    public final DailyCheckInDialog dialog;

    public CloseDialogTask(DailyCheckInDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.closeDialog(dialog.onClose);
    }
}
