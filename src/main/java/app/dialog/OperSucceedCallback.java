/*
 * Reports a successful profile operation by showing a localized success message on the
 * ProfileDialog's stage, posted to the render thread; a failed result shows nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;

import app.scene.MessageFactory;
import app.rest.ResultCallback;

/**
 * 操作成功的回调
 */
public class OperSucceedCallback implements ResultCallback{//操作成功的回调
    public final ProfileDialog dialog;

    public OperSucceedCallback(ProfileDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void callback(CallbackResult callbackResult) {
        if(callbackResult.success){
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_oper_succeed")).show(dialog.getStage());
                }
            });
        }
    }
}
