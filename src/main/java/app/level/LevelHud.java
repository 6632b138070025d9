/*
 * Top HUD group for a match-3 level: it binds the topView layout, finds its child actors by name,
 * and shows the score, star progress, level number and pass-target progress. The constructor
 * caches the board's level data and state first, then runs bindUI, initUI and updateTargetProgress
 * in that order, because each step needs the actors the previous one found. addScore writes the
 * new total into the board state, then refreshes the label and progress bar and awards stars. Each
 * star is awarded at most once, guarded by its Reached flag.
 */
package app.level;

import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.match3.core.enums.PassConditionType;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import static com.badlogic.gdx.math.Interpolation.swingIn;
import static com.badlogic.gdx.math.Interpolation.swingOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveToAligned;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import androidx.appcompat.widget.GameHelpers;
import app.board.LevelData;
import app.board.TargetPair;
import display.ScreenSize;
import effects.EffectActor;
import app.effect.EffectPresets;
import app.game.elements.Board;
import app.game.elements.GameContext;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import app.widget.PanelLoader;

/**
 * 界面的顶部视图
 */
public class LevelHud extends Group {
	
	public Board session;
	public LevelDataDefinition levelData;
	public LevelData score;
	public int[] starScores;
	public PassCondition passCondition;
	public TargetPair targetPair;
	
	public Actor star1;
	public Actor star2;
	public Actor star3;
	
	public Label scoreLabel;
	public Label countLabel;
	public Label levelLabel;
	public PanelLoader scoreProgressBar;
	
	public Image targetImage;
	public Actor okButton;
	public Actor settingButton;
	
	public boolean star1Reached, star2Reached, star3Reached;
	
	
	public Runnable finishAction;
	
	public LevelHud(GameContext context) {
		new Vector2();
		session = context.board;
		levelData = session.levelData;
		score = session.state;
		// Star thresholds are indexed 0 to 2; the third one is also the progress bar maximum in
		// initUI, so the bar is full exactly when the third star is reached.
		starScores = levelData.getStarScores();
		passCondition = levelData.getPassCondition();
		targetPair = levelData.getPassCondition().getTargetPair();
		
		bindUI();
		
		initUI();
		
		updateTargetProgress();
		
		// Added last because settingButton is only assigned inside initUI; before that it is null.
		settingButton.addListener(new SettingClickListener(this));
		
	}
	
	public void bindUI() {
		UiBinder.bind(this, "topView");
	}
	
	
	/**
	 * init ui
	 */
	public void initUI() {
		settingButton = findActor("setting");
		star1 = findActor("star1");
		star2 = findActor("star2");
		star3 = findActor("star3");
		scoreLabel = findActor("scoreNum");
		countLabel = findActor("countLabel");
		levelLabel = findActor("levelLabel");
		okButton = findActor("ok");
		targetImage = findActor("targetImg");
		
		scoreProgressBar= findActor("scoreProgressBar");
		// Example: thresholds of 1000, 2000 and 3000 give a bar from 0 to 3000, so a score of 1500
		// shows it half full.
		scoreProgressBar.maxValue=levelData.getStarScores()[2];
		scoreProgressBar.setValue(0);
		
		scoreLabel.setText("0");
		
		levelLabel.setText("~"+session.levelNumber+"~");
		
		// 根据过关条件选择目标图标
		PassConditionType passConditionType = passCondition.getPassConditionType();
		String hudImage;
		switch (passConditionType) {
			case allBubbles:
				hudImage = "element/imgTop1";
				break;
			case saveBabies:
				hudImage = "element/imgTop2";
				break;
			case findPath:
				hudImage = "element/imgTop3";
				break;
			case beatBoss:
				hudImage = "element/imgTop5";
				break;
			// Any other condition type passes a null path to loadDrawable.
			default:
				hudImage = null;
				break;
		}
		targetImage.setDrawable(UiUtil.loadDrawable(hudImage));
		
		// Daily challenges hide the level label unless the global showLevelInDaily flag is set.
		if(levelData.isDailyChallenge()){
			if(!ScreenSize.showLevelInDaily){
				levelLabel.setVisible(false);
			}
		}
	}
	
	/**
	 * The else-if chain awards at most one star per call, in order: a single addScore that jumps
	 * from 0 past all three thresholds gives only star one, and stars two and three come on later
	 * calls whose score still reaches them.
	 */
	public void awardStars(int score){
		
		if (score >= starScores[0] && !star1Reached) {
			Actor littleStar1 = GameHelpers.createActor("littleStarOn");
			littleStar1.setOrigin(littleStar1.getWidth()/2, littleStar1.getHeight()/2);
			
			// Starts 600 units below the target star and flies up into place during the parallel
			// phase.
			littleStar1.setPosition(star1.getX(), star1.getY()-600);
			
			star1.getParent().addActor(littleStar1);
			
			star1Reached = true;
			// Grows to 3x, pauses, shrinks back, then spins twice while flying to the star's
			// centre and growing to 2x over one second, settles, and finally plays the sound and
			// spawns a light burst.
			littleStar1.addAction(sequence(
					scaleTo(3, 3, 0.3f, swingOut),
					delay(0.2f),
					scaleTo(1, 1, 0.2f, swingIn),
					
					parallel(
					Actions.rotateBy(720, 1),
					moveToAligned(star1.getX(Align.center), star1.getY(Align.center), Align.center, 1, Interpolation.exp5),
					scaleTo(2, 2, 1, swingOut)
					),
					
					scaleTo(1.2f, 1.2f, 0.2f, swingIn),
					
					
					run(new Runnable() {
						@Override
						public void run() {
							SoundPlayer.play("game/sound.get.star1");
							spawnLittleLight(LevelHud.this, star1.getX(Align.center), star1.getY(Align.center), star1.getParent());
						}
					})
			));
			
		}else if (score >= starScores[1] && !star2Reached) {
			Actor littleStar2 = GameHelpers.createActor("littleStarOn");
            littleStar2.setOrigin(littleStar2.getWidth()/2, littleStar2.getHeight()/2);
			littleStar2.setPosition(star2.getX(), star2.getY()-600);
			
			star2.getParent().addActor(littleStar2);
			
			star2Reached = true;
			// Same path as star one, but it settles at 1.4x; star three settles at 1.6x, so each
			// later star ends larger.
			littleStar2.addAction(sequence(
					scaleTo(3, 3, 0.3f, swingOut),
					delay(0.2f),
					scaleTo(1, 1, 0.2f, swingIn),
					
					parallel(
							Actions.rotateBy(720, 1), 
							moveToAligned(star2.getX(Align.center), star2.getY(Align.center), Align.center, 1, Interpolation.exp5),
							scaleTo(2, 2, 1, swingOut)
					),
					
					scaleTo(1.4f, 1.4f, 0.2f, swingIn),
					run(new Runnable() {
						@Override
						public void run() {
							SoundPlayer.play("game/sound.get.star2");
							spawnLittleLight(LevelHud.this, star2.getX(Align.center), star2.getY(Align.center), star2.getParent());
						}
					})
			));
			
		}else if(score >= starScores[2] && !star3Reached){
			Actor littleStar3 = GameHelpers.createActor("littleStarOn");
			 littleStar3.setOrigin(littleStar3.getWidth()/2, littleStar3.getHeight()/2);
			 littleStar3.setPosition(star3.getX(), star3.getY()-600);
			 star3.getParent().addActor(littleStar3);
			 
			 star3Reached = true;
			 littleStar3.addAction(sequence(
					scaleTo(3, 3, 0.3f, swingOut),
					delay(0.2f),
					scaleTo(1.2f, 1.2f, 0.2f, swingIn),
					
					parallel(
							Actions.rotateBy(720, 1), 
							moveToAligned(star3.getX(Align.center), star3.getY(Align.center), Align.center, 1, Interpolation.exp5),
							scaleTo(2, 2, 1, swingOut)
					),
					
					scaleTo(1.6f, 1.6f, 0.2f, swingIn),
					run(new Runnable() {
						@Override
						public void run() {
							SoundPlayer.play("game/sound.get.star3");
							spawnLittleLight(LevelHud.this, star3.getX(Align.center), star3.getY(Align.center), star3.getParent());
						}
					})
			));
		}
	}
	
	/**
	 * 刷新得分条
	 * @param increment
	 */
	public synchronized void addScore(int increment) {
		// The total lives in the shared board state; synchronized stops two concurrent addScore
		// calls on this HUD from losing an increment.
		int newScore = this.score.score + increment;
		this.score.score = newScore;
		// 刷新分数数值
		scoreLabel.setText(newScore+"");
		// 刷新分数进度条
		scoreProgressBar.setValue(newScore);
		
		// 评级
		awardStars(newScore);
		
	}
	
	/**
	 * 刷新目标完成进度的显示
	 */
	public void updateTargetProgress() {
		// Clamps overshoot, for example 7 of 5 is stored back as 5, and swaps the counter for the
		// ok marker; the hidden label still gets its text updated below.
		if (targetPair.achieved >= targetPair.targetCount) {
			targetPair.achieved = targetPair.targetCount;
			countLabel.setVisible(false);
			
			okButton.setVisible(true);
		}
		countLabel.setText(targetPair.achieved + "/" + targetPair.targetCount);
		
	}
	
	/**
	 * Adds a littleLight effect centred on (x, y) inside parent, so the coordinates must be in the
	 * parent's space.
	 */
	public static void spawnLittleLight(LevelHud levelUi, float x, float y, Group parent){
		EffectActor effect = new EffectActor(new EffectPresets.EffectPreset("littleLight"));
		effect.setPosition(x, y, Align.center);
		parent.addActor(effect);
	}
	
	
}
