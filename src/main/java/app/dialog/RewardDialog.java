/*
 * Reward chest dialog for a given reward list, with a second claim paid for by a rewarded ad.
 * retryCount counts calls to showFreeButton. It decides both whether the claim-again button is
 * offered and whether opening the chest needs an ad.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.List;

import app.AdManager;
import app.SocialSync;
import app.scene.MessageFactory;
import app.widget.ActorButton;
import app.config.RewardEntry;

public class RewardDialog extends RewardDialog2 {

    public List<RewardEntry> rewards;
    public int retryCount = 0;

    public RewardDialog(List<RewardEntry> rewards){
        this.rewards = rewards;
    }

    /**
     * Calls the parent's openChest directly, skipping this class's ad check.
     */
    private void receiveRewards(){
        setRewards(rewards);
        super.openChest();
    }

    @Override
    public void initUI() {
        super.initUI();
    }

    @Override
    public void showFreeButton(){
        // The counter goes up before the check, so only the first call can offer another claim,
        // and only while an ad is ready: 1 is under 2, and the second call reaches 2 and hides the
        // free button.
        retryCount++;
        super.showFreeButton();
        if(retryCount < 2 && AdManager.isAdReady()) {
            ActorButton b =  (ActorButton)ui.freeButton;
            b.label.setText(LorroLix.localization.getString("vstring/btn_receive_again"));
            ((Group) ui.freeGroup).setVisible(true);
            ((Image) ui.freeImage).setVisible(true);
            ((Group) ui.freeGroup).moveBy(0,60);
            ((ActorButton) ui.receiveButton).moveBy(0,-60);
        }else{
            ((ActorButton) ui.freeButton).setVisible(false);
        }
    }

    @Override
    public void dismiss() {
        // User stats are submitted before the close action starts.
        SocialSync.submitUserStats();
        closeDialog(onClose);
    }


    @Override
    public void openChest(){
        // Before any showFreeButton call the chest opens directly; after that, the rewards come
        // only through a completed rewarded ad.
        if(retryCount == 0){
            setRewards(rewards);
            super.openChest();
        }else{
            LorroLixCallback adCallback = new LorroLixCallback() {
                @Override public void callback(final CallbackData callbackData) {
                    // The ad result is handled on the render thread through postRunnable, because
                    // it updates the stage.
                    Gdx.app.postRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if (callbackData.result) {
                                receiveRewards();
                            } else {
                                MessageFactory.createMessage(LorroLix.localization.getString(callbackData.msg)).display(getStage());
                            }
                        }
                    });
                }

            };

            // If no ad is ready, the tap does nothing.
            if(AdManager.isAdReady()) {
                AdManager.showRewardedAd(adCallback);
            }

        }
    }

}
