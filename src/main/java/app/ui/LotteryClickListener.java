/*
 * Plays the shared button-click sound on each click of the Lottery it is attached to.
 */
package app.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public class LotteryClickListener extends ClickListener {

	public final Lottery owner;
	
	public LotteryClickListener(Lottery owner){
		this.owner = owner;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
	}
}
