/*
 * Quit-confirmation dialog with two buttons bound from its XML. The secondary button closes the
 * dialog with no callback; the primary button closes it and passes onConfirm to closeDialog.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.booster.control.Dispatcher;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.widget.ActorButton;

public class QuitLevelDialog extends BaseDialog{


	/**
	 * Set by the caller before the dialog is used. It is handed to closeDialog only when the
	 * primary button is clicked.
	 */
	public Runnable onConfirm;
	
	public Dispatcher buttons = new Dispatcher(2);
	
	public QuitLevelDialog() {
		super(true);
	}
	
	@Override
	public void bindUI() {
		UiBinder.bindXml(this, "ui/dialog/quit_level_dialog.xml");
		// Must follow the XML load, so that primary and secondary are resolved before bindEvents
		// casts them.
		buttons.bindViews(this);
	}
	@Override
	public void bindEvents() {
		((ActorButton) buttons.secondary).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				closeDialog(null);
				super.clicked(event, x, y);
			}
		});
		((ActorButton) buttons.primary).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				closeDialog(onConfirm);
				super.clicked(event, x, y);
			}
		});
	}

}
