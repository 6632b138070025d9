/*
 * Shows a newly unlocked booster with its localized name, icon, description and a looping help
 * animation, and closes on the confirm button. The booster type is fixed in the constructor, and
 * initUI picks the text and animation keys from it.
 */
package app.dialog;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import app.screenui.AdDialogBuilder;
import app.widget.ActorButton;
import app.spine.SpineActor;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

public class BoosterUnlockDialog extends BaseDialog {
    public AdDialogBuilder adDialog = new AdDialogBuilder(0);
    public BoosterType boosterType;

    public BoosterUnlockDialog(BoosterType boosterType){
        super(true);
        this.boosterType = boosterType;
    }

    public void bindUI(){
        UiBinder.loadLayout(this,"ui/dialog/booster_unlock_dialog.xml");
    }

    public void bindEvents(){
        addClickListener((ActorButton) adDialog.confirmButton, new Runnable() {
            @Override
            public void run() {
                SoundPlayer.playEffect("common/sound.button.click");
                closeDialog(onClose);
            }
        });
    }

    public void initUI(){
        adDialog.bindActors(this);

        ((Label) adDialog.entries).setText(LorroLix.localization.getString(boosterType.name));
        ((Image) adDialog.imageRef).setDrawable(UiUtil.loadDrawable(boosterType.image));

        String key;
        // Only the horizontal and vertical types have their own description; every other type, not
        // only the bomb, gets the bomb text.
        if(boosterType == BoosterType.boosterHorizontal) {
            key = "vgame/booster_horizontal_desc";
        }else if(boosterType == BoosterType.boosterVertical) {
            key = "vgame/booster_vertical_desc";
        }else {
            key = "vgame/booster_bomb_desc";
        }
        ((Label) adDialog.owner).setText(LorroLix.localization.getString(key));

        // The same three-way choice picks the Spine help animation, and the key is used directly
        // as the SpineActor asset name.
        if(boosterType == BoosterType.boosterVertical){
            key = "help/helpBoosterVertical";
        }else if(boosterType == BoosterType.boosterHorizontal){
            key = "help/helpBoosterHorizontal";
        }else{
            key = "help/helpBoosterBomb";
        }

        // The animation is scaled to 70% to fit the group, loops its "help" track, and is started
        // explicitly once added.
        SpineActor a = new SpineActor(key);
        a.setScale(0.7f);
        a.setAnimation("help",true);
        ((Group) adDialog.resolved).addActor(a);
        UiUtil.startAnimation(a);
    }
}
