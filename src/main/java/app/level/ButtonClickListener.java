/*
 * Plays the click sound on each click of a level HUD button, then runs the owner's finishAction if
 * one is set; a null action leaves only the sound.
 */
package app.level;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public class ButtonClickListener extends ClickListener {
	public final LevelHud owner;

	public ButtonClickListener( LevelHud owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		if (owner.finishAction != null) {
			owner.finishAction.run();
		}
	}
}
