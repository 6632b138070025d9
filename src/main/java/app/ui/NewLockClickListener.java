package app.ui;

import app.UserStore;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import util.PrefsUtil;

public class NewLockClickListener extends ClickListener{

	public final NewLockButton owner;
	
	public NewLockClickListener(NewLockButton owner){
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// An unlocked click stores false for every key, then refreshes to hide the marker, then
		// runs onUnlockedClick. Without onUnlockedClick nothing is stored.
		if(owner.isUnlocked()){
			if(owner.onUnlockedClick!=null){
				for(String key: owner.keys) {
					PrefsUtil.setFlag(UserStore.getInstance().settings, key, false, true);
				}
				owner.refresh();
				owner.onUnlockedClick.run();

			}
		}else{
			if(owner.onLockedClick!=null){
				owner.onLockedClick.run();
			}
		}
	}
}
