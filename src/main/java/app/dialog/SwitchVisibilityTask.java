/*
 * Plays a click sound and switches a lottery item from its off look to its on look by hiding
 * offGroup and showing onGroup.
 */
package app.dialog;

import app.util.SoundPlayer;

public class SwitchVisibilityTask implements Runnable {
    public final LotteryDialog.LotteryItem dialog;

    public SwitchVisibilityTask(LotteryDialog.LotteryItem dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        SoundPlayer.play("common/sound.button.click");
        this.dialog.offGroup.setVisible(false);
        this.dialog.onGroup.setVisible(true);
    }
}
