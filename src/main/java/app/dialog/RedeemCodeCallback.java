/*
 * Handles the RedeemHistory lookup for a redeem code and user. When no history comes back, a new
 * record linking the code id and user id is saved, and CoinFlyRunnable is posted only after that
 * save succeeds. An existing record posts RedeemRepeatRunnable, and any failed request calls
 * RedeemCodeDialog.showError.
 */
package app.dialog;

import cn.lorrolix.restful.entity.RedeemCode;
import cn.lorrolix.restful.entity.RedeemHistory;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Gdx;

import app.rest.AppState;
import app.rest.ResultCallback;

public class RedeemCodeCallback implements ResultCallback {
    public final RedeemCodeCallback2 parent;
   public final RedeemCode code;
   public final SocializeUser user;

   public RedeemCodeCallback(RedeemCodeCallback2 parent, RedeemCode code, SocializeUser user) {
      this.parent = parent;
      this.code = code;
      this.user = user;
   }

   @Override
   public void callback(ResultCallback.CallbackResult result) {
      if (result.success) {
         RedeemHistory history = (RedeemHistory) result.data;
         if (history == null) {
            // Saving the record before the reward runs means a later attempt with the same code
            // finds it and takes the repeat path.
            history = new RedeemHistory();
            history.setRedeemId(this.code.getId());
            history.setUserId(this.user.getId());
             AppState.redeemService.saveRedeemHistory(history, new ResultCallback() {
               @Override
               public void callback(ResultCallback.CallbackResult result) {
                  if (result.success) {
                      RedeemCodeDialog dialog = parent.owner;
                     RedeemCode redeemCode = code;
                     Gdx.app.postRunnable(new CoinFlyRunnable(dialog, redeemCode));
                  } else {
                      RedeemCodeDialog.showError(parent.owner);
                  }
               }
            });
         } else {
            RedeemCodeDialog dialog = parent.owner;
            Gdx.app.postRunnable(new RedeemRepeatRunnable(dialog));
         }
      } else {
         RedeemCodeDialog.showError(parent.owner);
      }

   }
}
