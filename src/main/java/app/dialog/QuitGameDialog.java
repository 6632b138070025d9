/*
 * Quit confirmation dialog loaded from its XML layout, whose cancel and confirm buttons call
 * runnables that the caller assigns to onCancel and onConfirm.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;
import app.util.UiBinder;
import app.views.CellViews;
import app.widget.ActorButton;

public class QuitGameDialog extends BaseDialog2 {
    public Runnable onCancel;
    public Runnable onConfirm;

    /**
     * CellViews(4) supplies the cancelButton and confirmButton fields once bindViews runs in
     * bindUI.
     */
    public CellViews ui = new CellViews(4);

    public QuitGameDialog() {
        super(true);
    }

    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/quit_game_dialog.xml");
        ui.bindViews(this);
    }

    @Override
    public void bindEvents() {
        ((ActorButton) ui.cancelButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
            	// Cancel runs onCancel directly, with no click sound and no call to closeDialog.
            	if (onCancel != null) {
            		onCancel.run();
            	}
            	super.clicked(event, x, y);
            }
        });
        
        ((ActorButton) ui.confirmButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playSound("common/sound.button.click");
            	// onConfirm is passed to closeDialog, which gets null when none was set.
            	closeDialog(onConfirm);
            	super.clicked(event, x, y);
            }
        });
    }
}
