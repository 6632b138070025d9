/*
 * Rating prompt with two handled buttons. The tertiary button waits 0.2 seconds and then runs a
 * RateGameTask for this dialog; the secondary button closes the dialog with the inherited onClose.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.DailyCheckIn;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.widget.ActorButton;

public class RateDialog extends BaseDialog{

	
	public DailyCheckIn buttons = new DailyCheckIn(6);
	
	public RateDialog() {
		super(true);
	}

	@Override
	public void bindUI() {
		UiBinder.bindXml(this, "ui/dialog/rate_dialog.xml");
		buttons.bindActors(this);
	}
	
	@Override
	public void bindEvents() {
		((ActorButton) buttons.tertiary).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// The delay is an action on this dialog, so it advances only through this dialog's
				// act calls, and the task fires a short moment after the click.
				addAction(Actions.delay(0.2f,Actions.run(new RateGameTask(RateDialog.this))));
				super.clicked(event, x, y);
			}
		});
		((ActorButton) buttons.secondary).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				closeDialog(onClose);
			}
		});
	}
	

}
