/*
 * Answers a tap on the low-moves warning by playing the click sound and pulsing the view's move
 * label; it changes no game state.
 */
package app.level;

import app.util.SoundPlayer;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * The low-moves warning by the launcher: a tap pulses the move count, the way LevelView.addMoves
 * does, to show how few shots are left.
 */
public class ShooterClickListener extends ClickListener {
	public final LevelView owner;

	public ShooterClickListener(LevelView owner) {
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		// Scales the label up to 1.5 in 0.2 s and back to 1 in 0.2 s, both with exp5 easing, so
		// one pulse lasts 0.4 s.
		owner.registry.moveLabel.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f, Interpolation.exp5),
				Actions.scaleTo(1, 1, 0.2f, Interpolation.exp5)));
	}
}
