/*
 * Logs the server's reply after a VIP user's data is updated. It changes no UI or game state.
 */
package app.dialog;

import app.rest.ResultCallback;

import com.badlogic.gdx.Gdx;

public class RemoveAdCallback implements ResultCallback {

    public RemoveAdCallback(VipDialog vipDialog) {
        super();
    }

    @Override
    public void callback(CallbackResult result) {
        Gdx.app.log("BubbleShooterFruit", "saveRemoveAd() - result=" + result);
    }
    
}
