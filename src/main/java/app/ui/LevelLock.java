/*
 * Shows a map node as locked or unlocked from the player's passed level, and as new while any key
 * reads true in user storage, with never-stored keys counting as true. LevelLockClickListener
 * clears the keys and calls refresh.
 */
package app.ui;

import app.UserStore;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.util.UiBinder;

public class LevelLock extends Group{

	public String[] keys;
	public int requiredPassLevel;
	public String nodeName;
	public Runnable onUnlock;
	public Runnable onLockedClick;
	
	public Actor lockImage,normalImage,newImage;

	/**
	 * The "lock", "nomal" and "new" actors must exist in the bound layout, because refresh uses
	 * them at once.
	 */
	public LevelLock(String key, int requiredPassLevel, String nodeName){
		keys = new String[]{key};
		this.requiredPassLevel = requiredPassLevel;
		this.nodeName = nodeName;
		UiBinder.bind(this, nodeName);
		
		lockImage = this.findActor("lock");
		normalImage = this.findActor("nomal");
		newImage = this.findActor("new");
		this.findActor("remind");
		
		refresh();
		
		addListener(new LevelLockClickListener(this));
	}
	
	public boolean isUnlocked(){
		int passedLevel = UserStore.getInstance().readUserState().user.getPassLevel();
		// A node opens one level early: with 4 levels passed, requiredPassLevel 5 is unlocked and
		// 6 is not.
		return passedLevel + 1 >= requiredPassLevel;
	}
	
	public void refresh(){
		if(isUnlocked()){
			lockImage.setVisible(false);
			normalImage.setVisible(true);
			boolean hasUnlockedKey = false;
			for(String key: keys) {
				if(UserStore.getInstance().getBoolean(key, true)){
					hasUnlockedKey = true;
					break;
				}
			}
			newImage.setVisible(hasUnlockedKey);
		}else{
			lockImage.setVisible(true);
			normalImage.setVisible(false);
			newImage.setVisible(false);
		}
	}
}
