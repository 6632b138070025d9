/*
 * Routes clicks on a LevelLock to its unlock callback or its locked-click callback.
 */
package app.ui;

import app.UserStore;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import util.PrefsUtil;

public class LevelLockClickListener extends ClickListener{

	public final LevelLock owner;
	
	public LevelLockClickListener(LevelLock owner){
		this.owner = owner;
	}

	@Override
	public void clicked(InputEvent event, float x, float y) {
		// Keys are cleared only when onUnlock is set, and refresh runs after the keys are written
		// and before the callback.
		if(owner.isUnlocked()){
			if(owner.onUnlock!=null){
				for(String key:owner.keys){
					PrefsUtil.setFlag(UserStore.getInstance().settings, key, false, true);
				}
				owner.refresh();
				owner.onUnlock.run();
			}
		}else{
			if(owner.onLockedClick!=null){
				owner.onLockedClick.run();
			}
		}
	}
}
