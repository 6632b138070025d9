/*
 * Handles the rewarded-ad result by posting the work with Gdx.app.postRunnable, so the dialog and
 * board state change on the libGDX render thread.
 */
package app.dialog;

import app.scene.MessageFactory;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

public class PurchaseCallback2 implements LorroLixCallback {

    public final NeedMoreBubbleDialog dialog;

    public PurchaseCallback2(NeedMoreBubbleDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void callback(CallbackData callbackData){
        Gdx.app.postRunnable(new Runnable(){
            @Override
            public void run(){
                // Clearing loading lets act resume refreshing the ad button on the next frame.
                dialog.loading = false;
                if (callbackData.result){
                    // This increment is what lowers the remaining count shown by act, for example
                    // from (2) to (1).
                    dialog.gameContext.board.state.freeAdds ++;
                    dialog.closeDialog(dialog.onSuccessCallback);
                }else{
                    MessageFactory.createMessage(LorroLix.localization.getString(callbackData.msg)).show(dialog.getStage());
                }
            }
        });
    }
}
