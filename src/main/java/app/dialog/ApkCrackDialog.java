/*
 * Dialog built from apk_crack_dialog.xml over a gray backdrop; its one action is the ok button,
 * which opens a store page whose URL comes from configuration.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.StoreLauncher;
import app.util.ConfigHolder;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.views.ApkCrackViews;
import app.widget.ActorButton;

public class ApkCrackDialog extends BaseDialog2 {
    public ApkCrackDialog() {
        super(true);//显示灰背景
    }
    public ApkCrackViews ui = new ApkCrackViews(1);

    @Override
    public void bindUI(){
        UiBinder.bind(this,"ui/dialog/apk_crack_dialog.xml");
    }
    @Override
    public void bindEvents(){
        ((ActorButton) ui.okButton).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                String gpUrl = (String) ConfigHolder.get().values.get("gp_url");
                // A missing or empty gp_url means the click only plays its sound and nothing
                // opens.
                if(gpUrl != null && !"".equals(gpUrl)){
                    StoreLauncher.openStoreUrl(gpUrl);
                }
            }
        });
    }
    @Override
    public void initUI(){
        // Runs in show2 before bindEvents, so okButton is already set when its listener is
        // attached; the layout must name the actor "ok".
        ui.okButton = (ActorButton) findActor("ok");
    }
}
