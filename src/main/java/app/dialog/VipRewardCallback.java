/*
 * Handles the result of the VIP reward request for LuckyPackDialog on the render thread. A success
 * doubles coinReward, counts it in doubleCount, pulses the reward group and relabels it through
 * CountLabelUpdater, and advances progress and background. It then disables the adapterProvider
 * button, marks adWatched and flies the doubled reward from the sizeProvider image. A failure
 * shows a warning and re-enables that button for another try.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.scene.MessageFactory;
import app.widget.ActorButton;
import app.widget.PanelLoader;

public class VipRewardCallback implements LorroLixCallback {
    public final LuckyPackDialog dialog;

    public VipRewardCallback(LuckyPackDialog dialog) {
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
                    // There is no five-doubling limit here; e.g. 100 becomes 200 and doubleCount
                    // goes from 0 to 1, so progress shows 2.
                    dialog.coinReward *= 2;


                    ((Group) dialog.ui.cacheProvider).addAction(Actions.sequence(
                            Actions.scaleTo(1.4f, 1.4f, 0.1f),
                            Actions.scaleTo(1.0f, 1.0f, 0.1f),
                            Actions.run(new CountLabelUpdater(dialog))));


                    ((PanelLoader) dialog.ui.runnerProvider).setValue(dialog.doubleCount + 1);
                    dialog.showBackground(dialog.doubleCount + 1);

                    ((ActorButton) dialog.ui.adapterProvider).setTouchable(Touchable.disabled);

                    // Set only on success; a failure leaves it unchanged.
                    dialog.adWatched = true;

                    // The coin fly uses the already-doubled reward.
                    dialog.playCoinFly(dialog.coinReward, (Image) dialog.ui.sizeProvider);
                } else {
                    MessageFactory.create(LorroLix.localization.getText(callbackData.msg)).showWarning(dialog.getStage());
                    ((ActorButton) dialog.ui.adapterProvider).setTouchable(Touchable.enabled);
                }
            }
        });
    }
}
