/*
 * Half a second after run is called, refreshes the LotteryDialog, submits user stats and then
 * calls the optional onFinish callback; a null onFinish is skipped.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.SocialSync;

public class DelayedRunnable implements Runnable {
    public final LotteryDialog panel;
    public final Runnable onFinish;

    public DelayedRunnable(LotteryDialog panel, Runnable onFinish) {
        this.panel = panel;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DelayedRunnable.this.panel.refreshView();
                SocialSync.submitUserStats();
                Runnable runnable2 = DelayedRunnable.this.onFinish;
                if (runnable2 != null) {
                    runnable2.run();
                }
            }
        };
        // The delayed steps run later from the panel's act loop on the render thread, not inside
        // this run call.
        this.panel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(runnable)));
    }
}
