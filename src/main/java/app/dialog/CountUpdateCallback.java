/*
 * On a successful result, stores the returned count in the ProfileDialog and shows it as "# " plus
 * the number on its rank label, on the render thread; a failed result changes nothing.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import i2.LabelUtil;
import app.rest.ResultCallback;

/**
 * 计数更新回调
 */
public class CountUpdateCallback implements ResultCallback{
    public final ProfileDialog dialog;

    public CountUpdateCallback(ProfileDialog dialog){
        this.dialog = dialog;
    }
    @Override
    public void callback(CallbackResult callbackResult) {
        if(callbackResult.success){
            // data must hold an Integer, since the cast unboxes it.
            dialog.clickCount = (int) callbackResult.data;
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    LabelUtil.setText(new StringBuilder().append("# "), dialog.clickCount, (Label) dialog.ui.rankLabelOrMenuButton);

                }
            });
        }
    }
}
