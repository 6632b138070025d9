/*
 * Handles the server lookup of a redeem code and decides the next step. A code with valid 1 and
 * isPublic 0 is redeemed at once. A code with isPublic 1 is first checked against its optional
 * start and end times, then, if a user is logged in, that user's redeem history for the code is
 * fetched. Any other code counts as expired. UI outcomes are posted to the rendering thread as
 * runnables that hold owner.
 */
package app.dialog;

import app.UserStore;
import login.LoginServiceImpl;
import app.rest.AppState;
import app.rest.ResultCallback;
import app.login.LoginService;
import v4.StringUtil;
import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

import java.util.Date;

public class RedeemCodeCallback2 implements ResultCallback {

    public final RedeemCodeDialog owner;
    public final int codeId;
    
    public RedeemCodeCallback2(RedeemCodeDialog dialog, int codeId) {
        this.owner = dialog;
        this.codeId = codeId;
    }

    @Override
    public void callback(CallbackResult result) {
        if(result.success){
            RedeemCode redeemCode = (RedeemCode) result.data;
            if(redeemCode!=null){
                // Each null check comes before its == 1 or == 0 comparison, because comparing a
                // null wrapper value would throw while unboxing.
                if(redeemCode.getValid()!=null&&redeemCode.getValid()==1
                        &&redeemCode.getIsPublic()!=null&&redeemCode.getIsPublic()==0){
                    AppState.redeemService.redeem(codeId, new RedeemResultCallback(this, redeemCode));
                }else if(redeemCode.getIsPublic()!=null&&redeemCode.getIsPublic()==1){
                    // yxzzq starts true and is cleared when the current time falls outside the
                    // window or a date fails to parse.
                    boolean yxzzq = true;
                    try {
                        Date nowDate = new Date();
                        // With both bounds set, a time before the start or after the end expires
                        // the code. With only one bound, the other side is open. With neither, the
                        // code stays usable.
                        if(StringUtil.isNotEmpty(redeemCode.getStartTime())&&StringUtil.isNotEmpty(redeemCode.getEndTime())){
                            Date startDate = owner.dateFormat.parse(redeemCode.getStartTime());
                            Date endDate = owner.dateFormat.parse(redeemCode.getEndTime());
                            if(nowDate.compareTo(startDate)<0||nowDate.compareTo(endDate)>0){
                                yxzzq = false;
                            }
                        }else if(StringUtil.isNotEmpty(redeemCode.getStartTime())){
                            Date startDate;
                            startDate = owner.dateFormat.parse(redeemCode.getStartTime());
                            if(nowDate.compareTo(startDate)<0){
                                yxzzq = false;
                            }
                        }else if(StringUtil.isNotEmpty(redeemCode.getEndTime())){
                            Date endDate;
                            endDate = owner.dateFormat.parse(redeemCode.getEndTime());
                            if(nowDate.compareTo(endDate)>0){
                                yxzzq = false;
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        yxzzq = false;
                    }
                    if(!yxzzq){
                        Gdx.app.postRunnable(new RedeemExpiredRunnable(owner));
                        return ;
                    }
                    LoginService loginService = LorroLix.loginService;
                    // Only a logged-in user goes on to the history check, which uses the id from
                    // the stored user state. Otherwise the dialog is told to show the
                    // not-logged-in message.
                    if (loginService != null && ((LoginServiceImpl) loginService).isLoggedIn()) {
                        SocializeUser user = UserStore.getInstance().readUserState().user;
                        AppState.redeemService.findUserRedeemHistory(user.getId(), redeemCode.getId(), new RedeemCodeCallback(this, redeemCode, user));
                    }else {
                        Gdx.app.postRunnable(new RedeemNotLoginRunnable(owner));
                    }
                }else{
                    Gdx.app.postRunnable(new RedeemExpiredRunnable(owner));
                }
            } else {
                Gdx.app.postRunnable(new RedeemErrorRunnable(owner));
            }
        } else {
            // A failed lookup calls RedeemCodeDialog.showError directly instead of posting a
            // runnable as the other branches do.
            RedeemCodeDialog.showError(owner);
        }
    }

}
