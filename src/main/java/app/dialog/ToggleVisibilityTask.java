/*
 * Switches one lottery item's display from its offGroup to its onGroup by hiding the first and
 * showing the second.
 */
package app.dialog;

public class ToggleVisibilityTask implements Runnable {
    public final LotteryDialog.LotteryItem views;

    public ToggleVisibilityTask(LotteryDialog.LotteryItem views) {
        this.views = views;
    }

    @Override
    public void run() {
        this.views.offGroup.setVisible(false);
        this.views.onGroup.setVisible(true);
    }
}
