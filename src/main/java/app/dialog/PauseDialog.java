/*
 * Pause menu for a running board, with two on/off icon pairs for music and sound, a resume button
 * and a quit button. Each pair shows one icon at a time. initUI picks the visible icon from
 * SoundPlayer's flags, and clicks flip the flag, swap the icons and store the choice in
 * preferences. Quitting leads either to the daily challenge screen or to a quit confirmation
 * dialog, depending on the board's level data.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.screens.DailyChallengeScreen;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.HashMap;

import app.game.elements.Board;
import app.screenui.PauseDialogViews;
import app.widget.ActorButton;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

public class PauseDialog extends BaseDialog2 {

    public PauseDialogViews view = new PauseDialogViews(2);

    public Board session;
    public Runnable closeCallback;
    public Runnable nextCallback;

    public PauseDialog(Board session){
        super(true);
        this.session = session;
    }

    @Override
    public void bindUI(){
        UiBinder.loadLayout(this,"ui/dialog/pause_dialog.xml");
        view.bindActors(this);
    }

    @Override
    public void bindEvents(){
        ((Image) view.numLabel).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.click");
                SoundPlayer.musicOn = false;
                ((Image) view.numLabel).setVisible(false);
                ((Image) view.imageView).setVisible(true);
                SoundPlayer.stopMusic();
                // Stores the choice under "musicOn". initUI reads SoundPlayer.musicOn, not
                // this key, so the flag and the key are both set.
                PrefsUtil.putBoolean(SoundPlayer.preferences,"musicOn",false,true);
                SoundPlayer.musicOn =false;

                super.clicked(event, x, y);
            }
        });
        ((Image) view.imageView).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.click");
                SoundPlayer.musicOn = true;
                ((Image) view.numLabel).setVisible(true);
                ((Image) view.imageView).setVisible(false);
                SoundPlayer.playMusic("music.level.bg");
                PrefsUtil.putBoolean(SoundPlayer.preferences,"musicOn",true,true);
                SoundPlayer.musicOn =true;
                super.clicked(event, x, y);
            }
        });
        ((Image) view.resolved).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.click");
                SoundPlayer.soundOn = false;
                ((Image) view.resolved).setVisible(false);
                ((Image) view.entries).setVisible(true);
                PrefsUtil.putBoolean(SoundPlayer.preferences,"soundOn",false,true);
                SoundPlayer.soundOn =false;
                super.clicked(event, x, y);
            }
        });
        ((Image) view.entries).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.click");
                SoundPlayer.soundOn = true;
                ((Image) view.resolved).setVisible(true);
                ((Image) view.entries).setVisible(false);
                PrefsUtil.putBoolean(SoundPlayer.preferences,"soundOn",true,true);
                SoundPlayer.soundOn =true;
                super.clicked(event, x, y);
            }
        });
        ((ActorButton) view.incrButton).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.click");
                closeDialog(closeCallback);
                super.clicked(event, x, y);
            }
        });
        ((ActorButton) view.confirmButton).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.click");
                // A daily challenge goes straight to the challenge screen with
                // autoMoveToNextChallenge false, stopping all sounds first.
                if(session.levelData.isDailyChallenge()){
                    SoundPlayer.stopAll();

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("autoMoveToNextChallenge", false);
                    GameHolder.get().goScreen(DailyChallengeScreen.class, params);

                }else {
                    // Otherwise the quit confirmation replaces this dialog. Its onConfirm is
                    // nextCallback, it is added to this dialog's stage and laid out there, and
                    // this dialog is removed without the hide action.
                    BaseDialog dialog = new QuitLevelDialog();
                    dialog.show2();
                    QuitLevelDialog d = (QuitLevelDialog) dialog;
                    d.onConfirm = nextCallback;
                    Stage stage = PauseDialog.this.getStage();
                    // If this dialog has no stage, the quit dialog is not added anywhere.
                    if(stage != null){
                        stage.addActor(d);
                        UiUtil.layoutInStage(d,stage);
                    }

                    remove();
                }
            }
        });
    }

    @Override
    public void initUI(){
        // This matches the icons to the current flags when the dialog opens, e.g. music off with
        // sound on shows imageView and resolved.
        if(SoundPlayer.musicOn){
            ((Image) view.numLabel).setVisible(true);
            ((Image) view.imageView).setVisible(false);
        }else{
            ((Image) view.numLabel).setVisible(false);
            ((Image) view.imageView).setVisible(true);
        }
        if(SoundPlayer.soundOn){
            ((Image) view.resolved).setVisible(true);
            ((Image) view.entries).setVisible(false);
        }else{
            ((Image) view.resolved).setVisible(false);
            ((Image) view.entries).setVisible(true);
        }
    }
}
