/*
 * Click handler for a coin-pack row's buy button: each click plays the button sound, then calls
 * startPurchase on the row it was built with.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.util.SoundPlayer;

public class BuyCoinClickListener extends ClickListener{
	public final BuyCoinDialog.BuyCoinLine line;

	public BuyCoinClickListener(BuyCoinDialog.BuyCoinLine line) {
		super();
		this.line = line;
	}
	
	@Override
	public void clicked(InputEvent event, float x, float y) {
		SoundPlayer.play("common/sound.button.click");
		line.startPurchase();
	}
}
