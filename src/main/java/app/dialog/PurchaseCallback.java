/*
 * Receives the billing result for a purchase started by VipDialog.buy and applies it on the
 * rendering thread through Gdx.app.postRunnable, where the scene2d UI it changes is updated. On
 * success it swaps leftGroup for rightGroup, sets the VIP limits, turns ads and the banner
 * background off, and pushes the user to the server if logged in. On failure it shows a localized
 * message. Either way it hides the loading image and clears processing.
 */
package app.dialog;

import app.AdManager;
import app.AdWrapper;
import app.DailyChallenge;
import app.rest.AppState;
import app.scene.MessageFactory;
import v4.Logger;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public class PurchaseCallback implements LorroLixCallback{

    public final VipDialog dialog;
    public PurchaseCallback(VipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void callback(CallbackData callbackData) {
        Logger.d("callback() - callbackData=" + callbackData);
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                Logger.d("callback.run() - callbackData.result=" + callbackData.result + ",callbackData=" + callbackData);
                if(callbackData.result) {
                    //恭喜信息
                    dialog.vipUi.leftGroup.setVisible(false);
                    dialog.vipUi.rightGroup.setVisible(true);
                    //保存VIP信息
                    Logger.d("saveVip()");
                    AdWrapper.getInstance();
                    // These are fixed VIP values: 5500 savings coins and a daily challenge limit
                    // of 3.
                    BuyCoinType.savingCoin.count = 5500;
                    DailyChallenge.dailyChallengeLimit = 3;
                    AdManager.setAdsEnabled(false);
                    GameHolder.get().setShowBannerBg(false);
                    if(dialog.gameUser.isLoggedIn()) {
                        Logger.d("saveVip - gameUser.isLogined()");
                        // The server update happens only for a logged-in user; RemoveAdCallback
                        // just logs its reply.
                        AppState.userService.updateUser(dialog.gameUser.user, new RemoveAdCallback(dialog));
                    }
                }
                else {
                    String msg = LorroLix.localization.getString("vstring/msg_oper_failed");
                    MessageFactory.createMessage(msg).show(dialog.getStage());
                }
                
                // These last two steps run on both paths. Without them the loading image would
                // stay visible and every dialog button would keep returning early.
                dialog.vipUi.leftImage.setVisible(false);
                dialog.processing = false;
            }});
    }
    
}
