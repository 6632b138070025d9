/*
 * Builds one level node for the map: binds its child views from the "levelHead" layout, clamps the
 * star count to 1–3, looks up the level's pass condition in a shared config created on first use,
 * and sets icon, star and pulse images from the level state. The constructor sets passCondition
 * before calling applyState because every branch reads it.
 */
package app.ui;

import app.booster.control.LevelScore;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import config.PassConditionConfig;
import app.goal.PassConditionHelper;
import v4.Logger;
import app.util.UiBinder;
import app.util.UiUtil;

public class LevelButton extends Group {
	
	public int levelId;
	public int displayNumber;
	public int starCount;
	public PassConditionType passCondition;
	
	public LevelScore views = new LevelScore(3);
	
	/**
	 * Star counts are clamped so applyState finds a star image, e.g. 0 becomes 1 and 5 becomes 3.
	 */
	public LevelButton(int levelId, int displayLevelNum, int starCount, LevelState state){
		if(starCount<1){
			starCount = 1;
		}
		if(starCount>3){
			starCount = 3;
		}
		this.levelId = levelId;
		this.displayNumber = displayLevelNum;
		this.starCount = starCount;
		setName("level" + this.levelId);
		
		UiBinder.bind(this, "levelHead");
		views.bind(this);
		this.setTransform(false);
		
		// lazily create and load the shared condition config
		PassConditionConfig conditionConfig;
		// The class lock keeps concurrent constructors from creating and initializing more than
		// one shared config.
		synchronized (PassConditionConfig.class) {
			if (PassConditionConfig.instance == null) {
				(PassConditionConfig.instance = new PassConditionConfig()).init();
			}
			conditionConfig = PassConditionConfig.instance;
		}
		PassConditionType ct = conditionConfig.levelConditions.get(this.levelId);
		// Levels missing from levelConditions default to allBubbles.
		passCondition = ct == null ? PassConditionType.allBubbles : ct;
		
		((Label)views.label).setText(displayNumber+"");
		
		applyState(state);
	}
	
	/**
	 * hasPass shows the condition icon plus the star image for starCount; current hides the star
	 * and loops a pulse that grows to 3x while fading over one second, then snaps back; other
	 * states show a lock image.
	 */
	public void applyState(LevelState state){
		if(state == LevelState.hasPass){
			((Image)views.icon).setDrawable(UiUtil.getDrawable(PassConditionHelper.getConditionImagePath(passCondition)));
			
			if(starCount == 1){
				((Image)views.star).setDrawable(UiUtil.getDrawable("map/levelStar1"));
			}else if(starCount == 2){
				((Image)views.star).setDrawable(UiUtil.getDrawable("map/levelStar2"));
			}else if(starCount == 3){
				((Image)views.star).setDrawable(UiUtil.getDrawable("map/levelStar3"));
			}
		}else if(state == LevelState.current){
			((Image)views.icon).setDrawable(UiUtil.getDrawable(PassConditionHelper.getConditionImagePath(passCondition)));
			((Image)views.star).setVisible(false);
			
			((Image)views.pulse).setVisible(true);
			((Image)views.pulse).addAction(Actions.forever(Actions.sequence(Actions.parallel(Actions.scaleTo(3, 3, 1), Actions.alpha(0, 1)),
				Actions.parallel(Actions.scaleTo(1, 1, 0), Actions.alpha(1, 0))
			)));
		}else{
			try{
				String stateImagePath = null;
				switch (passCondition){
					case saveBabies:
						stateImagePath = "stateLock2";
						break;
					case findPath:
						stateImagePath = "stateLock3";
						break;
					case beatBoss:
						stateImagePath = "stateLock5";
						break;
					default:
						stateImagePath = "stateLock1";
				}
				((Image)views.icon).setDrawable(UiUtil.getDrawable("map/"+stateImagePath));
				((Image)views.star).setVisible(false);
			}catch(Exception e){
				// Exceptions are logged with the level and condition but not rethrown, so the
				// constructor still completes.
				Logger.error("error,level="+levelId+",type="+passCondition);
			}
		}
	}
}
