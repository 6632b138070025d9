/*
 * Two-state button that shows a locked or unlocked image button from the player's passed level,
 * plus a check marker while any key reads true in user storage. Keys that were never stored count
 * as true. NewLockClickListener clears the keys on an unlocked click and calls refresh, and
 * setHint toggles a separate remind image.
 */
package app.ui;

import app.UserStore;
import app.booster.control.DayRewardEffect;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.util.UiBinder;
import app.util.UiUtil;

public class NewLockButton extends Group {
	
	public String[] keys;
	public int requiredPassLevel;
	public String downImagePath, upImagePath;
	public Runnable onUnlockedClick;
	public Runnable onLockedClick;
	
	public DayRewardEffect views = new DayRewardEffect(3);
	
	/**
	 * upBg becomes the up image of the locked button and downBg the up image of the unlocked one;
	 * views must be bound before refresh runs.
	 */
	public NewLockButton(String key, int requiredPassLevel, String upBg, String downBg){
		keys = new String[]{key};
		this.requiredPassLevel = requiredPassLevel;
		this.upImagePath = upBg;
		this.downImagePath = downBg;
		UiBinder.bind(this, "newLockButton");
		views.bind(this);
		
		((ImageButton)views.lockedButton).getStyle().imageUp = UiUtil.getDrawable(upImagePath);
		((ImageButton)views.unlockedButton).getStyle().imageUp = UiUtil.getDrawable(downImagePath);
		
		refresh();
		
		addListener(new NewLockClickListener(this));
	}
	
	public boolean hasUnlockedKey(){
		boolean hasUnlockedKey = false;
		for(String key: keys) {
			if(UserStore.getInstance().getBoolean(key, true)){
				hasUnlockedKey = true;
				break;
			}
		}
		return hasUnlockedKey;
	}
	
	public boolean isUnlocked(){
		int passedLevel = UserStore.getInstance().readUserState().user.getPassLevel();
		// With 4 levels passed, requiredPassLevel 5 already counts as unlocked, one level ahead of
		// the pass count.
		return passedLevel + 1 >= requiredPassLevel;
	}
	
	public void refresh(){
		if(isUnlocked()){
			((ImageButton)views.lockedButton).setVisible(false);
			((ImageButton)views.unlockedButton).setVisible(true);
			((Image)views.checkImage).setVisible(hasUnlockedKey());
		}else{
			((ImageButton)views.lockedButton).setVisible(true);
			((ImageButton)views.unlockedButton).setVisible(false);
			((Image)views.checkImage).setVisible(false);
		}
	}
	
	public void setHint(boolean remind){
		((Image)views.remindImage).setVisible(remind);
	}

	/** Whether the "new" check shows (set by refresh). */
	public boolean isShowingNew(){
		// Reports the visibility left by the last refresh, not a fresh read of the keys.
		return ((Image)views.checkImage).isVisible();
	}

}
