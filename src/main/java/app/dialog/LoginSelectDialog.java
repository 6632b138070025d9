/*
 * Asks the player to choose how to log in, showing a first-login reward of 600. Each button
 * removes the dialog at once, without the hide action, and then runs its own optional callback,
 * onConfirm or onCancel. Callers set these callbacks after construction.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.screenui.AdDialogBuilder;
import app.widget.ActorButton;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

public class LoginSelectDialog extends BaseDialog2 {
    public AdDialogBuilder view = new AdDialogBuilder(3);
    public Runnable onConfirm;
    public Runnable onCancel;

    public LoginSelectDialog(){
        super(true);
    }

    @Override
    public void bindUI(){
        UiBinder.loadLayout(this,"ui/dialog/select_login_dialog.xml");
        view.bindActors(this);
    }

    @Override
    public void bindEvents(){
        ((ActorButton) view.confirmButton).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.click");
                // Removal comes before the callback, so anything the callback adds to the stage
                // appears after this dialog is gone.
                remove();
                if(onConfirm != null){
                    onConfirm.run();
                }
                super.clicked(event, x, y);
            }
        });
        ((ActorButton) view.resolved).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.click");
                remove();
                if(onCancel != null){
                    onCancel.run();
                }
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void initUI(){
        int rewardDiamonds = 600;
        ((Label) view.owner).setText(LorroLix.localization.format("vstring/label_first_login_reward",rewardDiamonds));
        // On iOS the second button gets the Game Center icon and label, with its text scaled to
        // 75%.
        if(LorroLix.platform == LorroLix.Platform.ios){
            ((Image) view.entries).setDrawable(UiUtil.loadDrawable("core/gameCenter"));
            ((ActorButton) view.resolved).label.setText("Game Center  ");
            ((ActorButton) view.resolved).label.setFontScale(0.75f);
        }
    }
}
