/*
 * Handles the reply to the redeem call. On success it posts CoinFlyRunnable to play the coin
 * reward for the code; on failure it shows the dialog's error. owner is the lookup callback, and
 * owner.owner is the dialog.
 */
package app.dialog;

import app.rest.ResultCallback;
import cn.lorrolix.restful.entity.RedeemCode;

import com.badlogic.gdx.Gdx;

public class RedeemResultCallback implements ResultCallback {

    public final RedeemCodeCallback2 owner;
    public final RedeemCode redeemCode;
    
    public RedeemResultCallback(RedeemCodeCallback2 redeemCodeCallback, RedeemCode redeemCode) {
        this.owner = redeemCodeCallback;
        this.redeemCode = redeemCode;
    }

    @Override
    public void callback(CallbackResult result) {
        if(result.success){
            Gdx.app.postRunnable(new CoinFlyRunnable(owner.owner, redeemCode));
        }else {
            RedeemCodeDialog.showError(owner.owner);
        }
    }
    
}
