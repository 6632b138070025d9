/*
 * Base for dialogs whose show and hide go through named actions. fadeIn clears the color and then
 * plays the show action. closeDialog hides the gray backdrop at once and then plays the hide
 * action, whose runnable parameter runs the caller's callback before removing the dialog.
 */
package app.dialog;

import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;

import util.PrefsUtil;

public abstract class BaseDialog2 extends BaseDialog {

    /**
     * The parent always gets true; the modal argument only decides whether the gray backdrop is
     * shown.
     */
    public BaseDialog2(boolean modal){
        super(true);
        this.showGrayBg = modal;

    }

    /** Plays the hide animation, then runs the callback and removes the dialog. */
    @Override
    public void closeDialog(final Runnable callback){
        if(grayBg != null){
            grayBg.setVisible(false);
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("r.runnable", new Runnable() {
            @Override
            public void run() {
                if(callback != null){
                    callback.run();
                }
                remove();
            }
        });
        PrefsUtil.playActionWithParams(this,"action_dialog/DialogHide",params);
    }
    @Override
    public void fadeIn(){
        setColor(Color.CLEAR);
        PrefsUtil.playAction(this,"action_dialog/DialogShow");
    }
}
