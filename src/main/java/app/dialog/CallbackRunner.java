/*
 * A runnable wrapper that passes the stored failure dialog to FailureDialog.goToLevel when run.
 */
package app.dialog;

public class CallbackRunner implements Runnable {
    public final FailureDialog failureDialog;

    public CallbackRunner(FailureDialog failureDialog) {
        this.failureDialog = failureDialog;
    }

    @Override public void run() {
        FailureDialog.goToLevel(failureDialog);
    }
}
