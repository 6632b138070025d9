/*
 * Handles the result of a beginner pack purchase for a BeginnerPackDialog, doing all of its work
 * on the render thread through Gdx.app.postRunnable. On success it hides the buy controls and
 * records the pack as owned in the local user store. When a login service exists and reports a
 * logged-in user, it also sends the flag to the server, then shows a WelcomeDialog with the
 * dialog's rewards. On failure it re-enables the buy button, shows a failure message and releases
 * the dialog's purchasing and close locks.
 */
package app.dialog;

import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.UserStore;
import app.scene.MessageFactory;
import app.login.LoginService;
import login.LoginServiceImpl;
import app.user.GameUser;
import app.rest.AppState;
import app.util.UiUtil;

public class BeginnerPackCallback implements LorroLixCallback{
        public final BeginnerPackDialog dialog;

        public BeginnerPackCallback(BeginnerPackDialog dialog){
            this.dialog = dialog;
        }
        @Override
        public void callback(LorroLixCallback.CallbackData eventData) {
            // The result may arrive off the render thread, so scene2d and store changes are queued
            // to run before the next frame.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    if(eventData.result){
                        dialog.view.buyButton.setVisible(false);
                        dialog.view.tagGroup.setVisible(false);

                        GameUser gameUser = UserStore.getInstance().readUserState();
                        // The flag is set on the stored copy and saved back, so later reads of the
                        // user state see the pack as owned.
                        gameUser.user.setBeginnerPack(1);
                        UserStore.getInstance().saveUser(gameUser);

                        UserStore.getInstance().updateOnlineTime2();
                        // 同步到后台
                        LoginService loginService = LorroLix.loginService;
                        if(loginService != null && ((LoginServiceImpl) loginService).isLoggedIn()){
                            SocializeUser user1 = UserStore.getInstance().readUserState().user;
                            // The update sent carries only the id and the flag, and no result
                            // callback is given.
                            SocializeUser user2 = new SocializeUser();
                            user2.setId(user1.getId());
                            user2.setBeginnerPack(1);
                            AppState.userService.updateUser(user2, null);
                        }

                        WelcomeDialog succeed = new WelcomeDialog();
                        succeed.show2();
                        succeed.setRewards(dialog.rewards);
                        succeed.onClose = new BuySuccessTask(dialog);

                        UiUtil.centerOnStage(succeed, dialog.getStage());
                        dialog.getStage().addActor(succeed);
                    }else{
                        dialog.view.buyButton.bg.setColor(Color.WHITE);
                        dialog.view.buyButton.setTouchable(Touchable.enabled);
                        MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_buy_failed")).display(dialog.getStage());
                    }
                    // Only the failure path unlocks the dialog; on success purchasing and
                    // closeEnabled keep their values while the welcome dialog is on screen.
                    if(!eventData.result){
                        dialog.view.avatar.setVisible(false);
                        dialog.purchasing = false;
                        dialog.closeEnabled = true;

                    }
                }
            });
        }
    }
