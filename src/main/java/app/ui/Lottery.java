/*
 * Lottery entry on the map whose two bound views swap depending on whether an ad is ready; its
 * click listener plays a button sound.
 */
package app.ui;

import app.AdManager;
import app.AdWrapper;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.util.UiBinder;

public class Lottery extends Group{

	public AdWrapper views = new AdWrapper(2);

	public Lottery(){
		UiBinder.bind(this, "lottery");
		views.bindActors(this);

		
		addListener(new LotteryClickListener(this));
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Checked every frame in act, so the views follow ad readiness without any separate
		// notification.
		if(!AdManager.isAdReady()){
			((Image)views.primary).setVisible(true);
			((ImageButton)views.secondary).setVisible(false);
		}else{
			((Image)views.primary).setVisible(false);
			((ImageButton)views.secondary).setVisible(true);
		}
	}
	
}
