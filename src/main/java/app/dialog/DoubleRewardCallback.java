/*
 * Handles the result of a reward-doubling request for LuckyPackDialog on the render thread. Each
 * success doubles coinReward, counts the doubling, pulses the reward group and relabels it, and
 * advances the progress bar and background. After five doublings the doubling controls are hidden;
 * otherwise the double button becomes clickable again. A failure shows the callback's message key
 * as a warning.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.scene.MessageFactory;
import app.widget.ActorButton;
import app.widget.PanelLoader;

public class DoubleRewardCallback implements LorroLixCallback {
    public final LuckyPackDialog dialog;

    public DoubleRewardCallback(LuckyPackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(final LorroLixCallback.CallbackData callbackData) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                ((Label) dialog.ui.settings).setText(LorroLix.localization.getText("vstring/label_loading"));

                if (callbackData.result) {
                    dialog.doubleCount++;
                    // e.g. 100 coins become 200, then 400; after five successes the reward is 3200
                    // and doubleCount is 5.
                    dialog.coinReward *= 2;

                    ((Group) dialog.ui.cacheProvider).addAction(Actions.sequence(
                            Actions.scaleTo(1.4f, 1.4f, 0.1f),
                            Actions.scaleTo(1.0f, 1.0f, 0.1f),
                            Actions.run(new CoinLabelRunnable(dialog))));

                    // Five is the doubling limit: hiding the group and label leaves no control to
                    // request more.
                    if (dialog.doubleCount >= 5) {
                        ((Group) dialog.ui.bufferProvider).setVisible(false);
                        ((Label) dialog.ui.component).setVisible(false);
                    } else {
                        ((ActorButton) dialog.ui.factoryProvider).setTouchable(Touchable.enabled);
                    }

                    ((PanelLoader) dialog.ui.runnerProvider).setValue(dialog.doubleCount + 1);
                    // Progress and background use doubleCount + 1, so the first doubling shows
                    // stage 2.
                    dialog.showBackground(dialog.doubleCount + 1);
                } else {
                    MessageFactory.create(LorroLix.localization.getText(callbackData.msg)).showWarning(dialog.getStage());
                }
            }
        });
    }
}
