/*
 * Handles a tap on the level HUD's setting button. It pauses the running level and shows a
 * PauseDialog in the view's dialog layer. The dialog's close is wired to ResumeGameTask and its
 * next to GoLevelScreenTask, and both tasks share one LevelContext built from the same view.
 */
package app.level;

import app.dialog.PauseDialog;
import app.game.elements.GameContext;
import app.util.SoundPlayer;
import app.util.UiUtil;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The HUD's setting button: pauses the level and opens PauseDialog; resume continues
 * (ResumeGameTask), a confirmed quit goes back to the map (GoLevelScreenTask).
 */
public class SettingClickListener extends ClickListener {
	public final LevelHud owner;

	public SettingClickListener(LevelHud owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		// The view is read first, because the LevelContext and the dialog layer below both come
		// from it.
		GameContext context = owner.session.owner.getView();
		// The level is paused before the dialog appears, so play stays stopped while the dialog is
		// up.
		owner.session.owner.eventPause();
		PauseDialog dialog = new PauseDialog(owner.session);
		dialog.show2();
		LevelContext levelContext = new LevelContext(context);
		dialog.closeCallback = new ResumeGameTask(levelContext);
		dialog.nextCallback = new GoLevelScreenTask(levelContext);
		context.dialogLayer.addActor(dialog);
		UiUtil.centerIn(dialog, context.dialogLayer);
	}
}
