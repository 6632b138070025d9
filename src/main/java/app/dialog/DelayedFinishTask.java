/*
 * Waits half a second on the BuyCoinDialog's own action queue, then refreshes its view, submits
 * user stats and resets its loading state, in that order.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import app.SocialSync;

public class DelayedFinishTask implements Runnable {
    public final BuyCoinDialog panel;

    public DelayedFinishTask(BuyCoinDialog panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                DelayedFinishTask.this.panel.refreshView();
                SocialSync.submitUserStats();
                BuyCoinDialog.resetLoading(DelayedFinishTask.this.panel);
            }
        };
        // The delay is a scene2d action, so it advances only while the panel is acted on by a
        // stage.
        this.panel.addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(runnable)));
    }
}
