/*
 * Shows one page of the level map: a vertically scrolling MapPane holds a MapPage of up to 30
 * level buttons, the user head marker, the top resource counters and the side button panels.
 * initProperties works out the section, level range and layout file from the context map (filled
 * by setContextMap) and the stored pass level. initScreenUIs then binds the layout, builds the
 * page and head, scrolls to the target level and, after a fade-in, runs checkShowDialogChain.
 * Every page change reopens LevelScreen through game.goScreen with a positionLevel entry. The
 * trigger is a door click, a long pull at a scroll edge, or the page reward dialog closing.
 */
package cn.lorrolix.screens;

import app.user.GameUser;

import actors.MapPane;
import app.widget.PanelLoader;
import app.spine.SpineActor;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.enums.LevelState;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.restful.entity.SocializeUser;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import display.ScreenSize;

import app.controller.UiController;

import app.dialog.BeginnerPackDialog;
import app.dialog.BuySavingCoinsDialog;
import app.dialog.BuyVip2Dialog;
import app.dialog.DailyCheckInDialog;
import app.dialog.LotteryDialog;
import app.dialog.LuckyPackDialog;
import app.dialog.MoreGamesDialog;
import app.dialog.PassConditionDialog;
import app.dialog.RewardDialog2;
import app.dialog.SelectSectionDialog;
import app.dialog.SettingDialog;
import app.dialog.VipDialog;

import app.util.CoinSplitUtil;

import app.guide.GuideManager;

import items.CoinItem;
import app.widget.CounterActor;
import items.LifeItem;
import items.StarCounterItem;
import items.ToastDialog;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.scene.MessageFactory;

import app.text.StringConcat;

import pets.PetSkinBinder;
import app.pet.PetSystemStore;

import app.booster.control.LevelScore;

import app.config.RewardEntry;

import app.screenui.ActorRegistry;
import app.screenui.HudScreen;

import app.AdManager;
import app.AdWrapper;
import app.DailyChallenge;
import app.DailyCheckIn;
import app.UserStore;

import app.widget.TipDialog;

import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

import app.ui.LevelButton;
import app.ui.LevelLock;
import app.ui.Lottery;
import app.ui.NewLockButton;
import app.ui.UserHead;

public class LevelScreen extends VScreen {
	/**
	 * Feature buttons. The second constructor argument of each one is the same level number quoted
	 * in its locked tip text, so the two must be changed together.
	 */
	public NewLockButton dailyCheckIn, dailyChallenge, pets, savingCoins; 
	/**
	 * Created in initMyTopBag and refreshed through refreshTopBag each time showButtons runs.
	 */
	public CounterActor myLifeItem,myCoinItem,myStarItem;
	public Lottery lottery;
	public LevelLock room;
	/**
	 * Read in initProperties; it feeds passLevel, the head marker and the room choice.
	 */
	public GameUser gameUser;
	/**
	 * Its fields are filled in initScreenUIs by looking up named actors of the screen layout, so a
	 * renamed layout actor leaves the matching field null.
	 */
	public HudScreen ui = new HudScreen();
	/**
	 * Stays null unless positionHead finds the target level on this page; autoMoveToNextLevel
	 * animates it.
	 */
	public Group headGroup;
	public Group itemsGroup;
	/**
	 * Level passed in through the context map; 0 means none was given, and positionY and
	 * initProperties then fall back to the stored pass level.
	 */
	private int positionLevel;
	/**
	 * One-based page index; page n covers levels (n-1)*30+1 to n*30.
	 */
	private int currentSection;
	/**
	 * Number of pages the player may open, from 1 up to totalSections (84).
	 */
	private int openedSections;
	private int totalSections;
	/**
	 * Highest cleared level, read from the stored user state.
	 */
	private int passLevel;
	/**
	 * Inclusive level range of this page; endLevel is clamped to 2500, so the last page is
	 * shorter.
	 */
	private int startLevel;
	private int endLevel;
	private String mapUiFilePath;
	/**
	 * Cleared once its dialog is shown, so the rerun of the dialog chain moves on to the next
	 * check.
	 */
	private boolean firstLoginReward;
	/**
	 * Built in initProperties; shown both in the reward preview toast and in the dialog opened by
	 * doReward.
	 */
	private List<RewardEntry> pageRewards;
	private boolean autoMoveToNextLevel;
	/**
	 * Time in ms when an edge pull started; 0 means no pull is in progress.
	 */
	private long touchTime = 0l;
	/**
	 * dragedDown is set for a pull at scroll percent 0 (leads to the next page), dragedUp for a
	 * pull at percent 1 (leads to the previous page).
	 */
	private boolean dragedDown = false;
	private boolean dragedUp = false;
	/**
	 * Hold time in ms a pull needs before release turns the page; it equals
	 * progressWidget.maxValue, so the bar is full exactly when the hold is long enough.
	 */
	private static final long TOUCH_TIME=500;
	/**
	 * Layout files cycle per section: sections 1, 5, 9 and so on all use map1.
	 */
	public static final int MAP_COUNT=4;
	public static final int PAGE_SIZE=30;
	
	/**
	 * Keys read by setContextMap; positionLevel is also written whenever this screen reopens
	 * itself on another page.
	 */
	public static final String key_autoMoveToNextLevel="autoMoveToNextLevel";
	public static final String key_positionLevel="positionLevel";
	public static final String key_firstLoginReward="firstLoginReward";
	
	public LevelScreen(VGame game) {
		super(game);
	}
	
	/**
	 * Clears the flag first, so needAutoMoveToNextLevel is false from here on and later layout
	 * code does not treat the head as still parked. The next level is capped at 2500, like
	 * elsewhere.
	 */
	private void autoMoveToNextLevel(){
		autoMoveToNextLevel=false;
		final int nextLevel=(passLevel+1>2500)?2500: (passLevel+1);
		
		// A cleared level that is a multiple of 30 is the last on its page (for example 60 ends
		// section 2), so the next level is not on this page. The head fades out and the page
		// reward runs instead of a move.
		if(passLevel%30==0){
			Runnable cb=new Runnable() {
				public void run() {
					setCanTouch(true);
					doReward(page.rewardGroup);
				}
			};
			headGroup.addAction(Actions.sequence(Actions.alpha(0, 1), Actions.run(cb)));
		}else{
			Runnable cb=new Runnable() {
				public void run() {
					setCanTouch(true);
					showPassConditionDialog(nextLevel);
				}
			};
			
			// Here positionLevel equals passLevel and lies on this page, and passLevel is not a
			// multiple of 30, so passLevel+1 is also on this page and its button can be found.
			Actor nextLevelActor=contentGroup.findActor("level"+nextLevel);
			// The button origin is converted into contentGroup space, which is the space the head
			// marker was positioned in.
			Vector2 targetPoint=nextLevelActor.localToAscendantCoordinates(contentGroup, new Vector2(0, 0));
			if(targetPoint!=null){
				headGroup.addAction(Actions.sequence(Actions.moveTo(targetPoint.x, targetPoint.y, 0.6f,Interpolation.pow2),Actions.delay(0.2f), Actions.run(cb)));
			}
		}
	}

	/**
	 * Input is blocked first. Each branch turns it back on except the auto-move branch, which does
	 * so in its animation callback. The branch order sets priority, and the three reward/offer
	 * dialogs call this method again on close, so they are shown one at a time until a later
	 * branch is reached.
	 */
	private void checkShowDialogChain() {
		setCanTouch(false);
		
		if (firstLoginReward) {
			setCanTouch(true);
			showFirstLoginRewardDialog();
		} else if(needShowBuyVipDialog()) {
			setCanTouch(true);
			showBuyVipDialog();
		} else if(needShowVipDailyReward()) {
			setCanTouch(true);
			showVipDailyRewardDialog();
		} else if(GuideManager.getInstance().showGuideForSeq("level",getStage().getRoot(),null)) {
			setCanTouch(true);
			showButtons();
		} else if(needAutoMoveToNextLevel()){
			autoMoveToNextLevel();
		} else {
			setCanTouch(true);
			showButtons();
			checkShowLuckyPack();
		}
	}
	
	/**
	 * The lucky pack controller is hidden and parked just off the left edge at a random vertical
	 * offset on every call, even when one of the early returns is taken below.
	 */
	private void checkShowLuckyPack(){
		ui.uiController.setVisible(false);
		ui.uiController.setX(-ui.uiController.getWidth());
		ui.uiController.moveBy(0, MathUtils.random(-200, 100));
		if(!AdManager.isAdReady())return;
		if(UserStore.getInstance().getPassLevel()<5)return;//5关之前不显示
		
		long lastShowLuckyPackTime=PrefsUtil.getLong(UserStore.getInstance().settings, "lastShowLuckyPackTime", 0l);
		long currentTime=System.currentTimeMillis();
		// 240000 ms is 4 minutes. The timestamp is saved before the pack is shown, so the next
		// check counts from this showing.
		if(currentTime-lastShowLuckyPackTime<240000)return;
		PrefsUtil.putLong(UserStore.getInstance().settings, "lastShowLuckyPackTime", currentTime, true);
		
		ui.uiController.setVisible(true);
		PrefsUtil.runAction(ui.uiController, "action_others/LuckyPackFly");
		ui.uiController.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hiddenButtons();
				showLuckyPackDialog();
				ui.uiController.setVisible(false);
				ui.uiController.clearActions();
			}
		});
	}
	
	/**
	 * Returned so initScreenUIs can store it in the lottery field, which bindListeners attaches a
	 * click listener to.
	 */
	private Lottery initLotteryButton(){
		Lottery lottery = new Lottery();

		ui.helpPanel.addActor(lottery);
		return lottery;
	}
	
	/**
	 * The reward group is hidden so it cannot be opened again. When the dialog closes, input is
	 * blocked and the screen reopens at the level after passLevel; for passLevel 60 that is level
	 * 61, on section 3.
	 */
	private void doReward(Actor rewardGroup){
		rewardGroup.setVisible(false);
		final int nextLevel=(passLevel+1>2500)?2500: (passLevel+1);

		Runnable cb=new Runnable() {
			@Override
			public void run() {
				setCanTouch(false);
				HashMap<String,Object> map=new HashMap<String,Object>();
				map.put(key_positionLevel, nextLevel);
				game.goScreen(LevelScreen.class, map);
			}
		};
		
		RewardDialog2 dialog=new RewardDialog2();
		dialog.setRewards(pageRewards);
		dialog.show2();
		dialog.onClose=cb;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}
	
	/**
	 * State comes from comparing with passLevel. With passLevel 12, levels 1 to 12 are hasPass, 13
	 * is current and 14 up are lock. A cleared level with no stored data shows 3 stars.
	 */
	private LevelButton getLevelHead(int levelId){
		LevelScore levelData=UserStore.getInstance().getLevelData(levelId);
		LevelState levelState=LevelState.lock;
		int score=0;
		if(levelId<passLevel+1){
			levelState=LevelState.hasPass;
			score=(levelData==null)?3:levelData.stars;
		}else if(levelId==passLevel+1){
			levelState=LevelState.current;
		}else{
			levelState=LevelState.lock;
		}
		
		LevelButton levelButton=new LevelButton(levelId, levelId, score, levelState);
		
		// Locked buttons get no listener unless ScreenSize.unlockAll is set, so they ignore
		// clicks.
		boolean clickable=ScreenSize.unlockAll||levelState==LevelState.hasPass||levelState==LevelState.current;
		if(clickable){
			levelButton.addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x,float y) {
					SoundPlayer.playSound("common/sound.button.click");
					hiddenButtons();
					showPassConditionDialog(levelId);
				}
			});
		}
		return levelButton;
	}
	/**
	 * The flag goes into the context map of the daily challenge screen under
	 * autoMoveToNextChallenge.
	 */
	private void goDailyChallengeScreen(boolean autoMoveToNextChallenge) {
		SoundPlayer.playSound("common/sound.button.click");
		HashMap<String, Object> context=new HashMap<String,Object>();
		context.put("autoMoveToNextChallenge", autoMoveToNextChallenge);
		game.goScreen(DailyChallengeScreen.class,context);
	}
	private void initDailyChallengButton() {
		dailyChallenge = new NewLockButton("new_dailyChallenge",10,"map/dailyChallengeLock","map/dailyChallenge");
		dailyChallenge.setName("dailyChallenge");
		dailyChallenge.onUnlockedClick=new Runnable() {
			@Override
			public void run() {
				goDailyChallengeScreen(false);
			}
		};
		dailyChallenge.onLockedClick=new Runnable() {
			public void run() {
				TipDialog dialog=new TipDialog();
				// The level number in this tip text matches the 10 given to the NewLockButton
				// above.
				dialog.setText(LorroLix.localization.format("vstring/msg_unlock_level","10"));
				dialog.duration=3;
				dialog.show(stage);
			}
		};

		ui.settingsPanel.addActor(dailyChallenge);
	}

	/**
	 * The page is inserted at index 0 so the head marker, added later to contentGroup, draws on
	 * top of it. The content height takes the page height so the pane can scroll over the whole
	 * page.
	 */
	private void initLevels() {
		page=new MapPage(startLevel, endLevel, this.mapUiFilePath);
		page.setPosition(contentGroup.getWidth()/2-page.getWidth()/2, 0);
		contentGroup.addActorAt(0, page);
		contentGroup.setHeight(page.getHeight());
		
		// A page that is fully cleared hides its reward chest. In the auto-move case it stays
		// visible because doReward hides it after the head fades out.
		if(passLevel>=endLevel&&!needAutoMoveToNextLevel()){
			page.rewardGroup.setVisible(false);
		}
	}
	
	/**
	 * Only the life and coin counters get hooks: when either hides, the panels slide out, and when
	 * it shows, they slide back in.
	 */
	private void initMyTopBag() {
		this.myLifeItem = new LifeItem(true);
		this.myCoinItem = new CoinItem(true);
		this.myStarItem = new StarCounterItem(false);
		
		this.itemsGroup=new Group();
		// childrenOnly lets the counters take touches while the empty parts of the group do not.
		itemsGroup.setTouchable(Touchable.childrenOnly);
		
		UiUtil.layoutRow(itemsGroup, 15, 50, this.myLifeItem,myCoinItem,myStarItem);
		itemsGroup.setPosition(stage.getWidth()/2-itemsGroup.getWidth()/2, stage.getHeight() - itemsGroup.getHeight());
		addActor(itemsGroup);
		
		Runnable r=new Runnable() {
			public void run() {
				hiddenButtons();
			}
		};
		Runnable show=new Runnable() {
			public void run() {
				showButtons();
			}
		};
		
		myLifeItem.onHide=r;
		myCoinItem.onHide=r;
		myLifeItem.onShow=show;
		myCoinItem.onShow=show;
	}
	
	private void initDailyCheckInButton() {
		dailyCheckIn = new NewLockButton("new_dailyCheckIn",20,"map/dailyCheckInLock","map/dailyCheckIn");
		dailyCheckIn.setName("dailyCheckIn");
		dailyCheckIn.onUnlockedClick=new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showDailyCheckInDalog();
			}
		};

		dailyCheckIn.onLockedClick=new Runnable() {
			public void run() {
				TipDialog dialog=new TipDialog();
				dialog.setText(LorroLix.localization.format("vstring/msg_unlock_level","20"));
				dialog.duration=3;
				dialog.show(stage);
			}
		};
		
		ui.rankPanel.addActor(dailyCheckIn);
	}

	private void initSavingCoinsButton() {
		savingCoins = new NewLockButton("new_savingCoins",15,"map/savingCoinsLock","map/savingCoins");
		savingCoins.setName("savingCoins");
		savingCoins.onUnlockedClick=new Runnable() {
			@Override
			public void run() {
				hiddenButtons();
				showSavingCoinsDialog();
			}
		};
		savingCoins.onLockedClick=new Runnable() {
			@Override
			public void run() {
				TipDialog dialog=new TipDialog();
				dialog.setText(LorroLix.localization.format("vstring/msg_unlock_level","15"));
				dialog.duration=3;
				dialog.show(stage);
			}
		};
		ui.bonusPanel.addActor(savingCoins);
	}

	private void initRoomButton() {
		// The number 2 matches the level quoted in the locked tip text below.
		room = new LevelLock("new_buildRoomA", 2, "room");
		room.setName("room");
		room.onUnlock=new Runnable() {
			@Override
			public void run() {
				SoundPlayer.playSound("common/sound.button.click");
				String roomId = gameUser.currRoomName;
				// A null or blank room name falls back to roomA, and only roomA leads to a screen.
				if (roomId == null || "".equals(roomId.trim())) {
					roomId = "roomA";
				}
				if(roomId.equals("roomA")){
					game.goScreen(RoomAScreen.class,null);
				}
			}
		};
		room.onLockedClick=new Runnable() {

			public void run() {
				TipDialog dialog=new TipDialog();
				dialog.setText(LorroLix.localization.format("vstring/msg_unlock_level","2"));
				dialog.duration=3;
				dialog.show(stage);
			}
		};
		ui.menuPanel.addActor(room);
	}

	private void initPetsButton() {
		pets = new NewLockButton("new_pets_2",6,"map/petsLock","map/pets");
		pets.setName("pets");
		pets.onUnlockedClick=new Runnable() {
			@Override
			public void run() {
				game.goScreen(DressScreen.class);
			}
		};
		pets.onLockedClick=new Runnable() {
			public void run() {
				TipDialog dialog=new TipDialog();
				dialog.setText(LorroLix.localization.format("vstring/msg_unlock_level","6"));
				dialog.duration=3;
				dialog.show(stage);
			}
		};

		ui.infoPanel.addActor(pets);
	}

	/**
	 * Opened pages are recomputed from the stored pass level. For passLevel 75 that is 75/30+1 =
	 * 3, capped at 84. The target page opens at its first level: section 3 gives (3-1)*30+1 = 61.
	 * A target past the opened pages does nothing, not even the click sound.
	 */
	private void loadNextPage() {
		int openedSection = 0;
		openedSection = UserStore.getInstance().getPassLevel() / 30 + 1;
		if (ScreenSize.unlockAll) {
			openedSection = 84;
		}
		if (openedSection > 84) {
			openedSection = 84;
		}
		
		int targetPosition=currentSection+1;
		if(targetPosition<=openedSection){
			SoundPlayer.playSound("common/sound.button.click");
			HashMap<String, Object> map=new HashMap<String,Object>();
			map.put(key_positionLevel, (targetPosition-1)*PAGE_SIZE+1);
			game.goScreen(LevelScreen.class,map);
		}
		
	}

	/**
	 * On section 1 there is no previous page and nothing happens.
	 */
	private void loadPrevPage() {
		int targetPosition=currentSection-1;
		if(targetPosition>0){
			SoundPlayer.playSound("common/sound.button.click");
			HashMap<String, Object> map=new HashMap<String,Object>();
			map.put(key_positionLevel, (targetPosition-1)*PAGE_SIZE+1);
			game.goScreen(LevelScreen.class,map);
		}
	}
	/**
	 * The passLevel check limits the move to a head standing on the level just cleared.
	 */
	private boolean needAutoMoveToNextLevel(){
		// Example: returning with autoMoveToNextLevel true, positionLevel 12 and passLevel 12
		// gives true. A positionLevel of 0 (none given) or any mismatch with passLevel gives
		// false.
		if(autoMoveToNextLevel&&positionLevel!=0&&(positionLevel==passLevel&&passLevel<=2500)){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Never shown when the online vip2 value is 1 or before level 9. A true newStart value forces
	 * it. Otherwise it appears at most once every 4 hours (4 * 3600 * 1000 = 14,400,000 ms since
	 * the stored time).
	 */
	private boolean needShowBuyVipDialog() {
		int vip=AdWrapper.getInstance().getOnlineVip2();
		
		if(vip==1)return false;
		if(UserStore.getInstance().readUserState().user.getPassLevel()<9) return false;
		
		if(GameHolder.get().getBooleanValue("newStart", false)==true) return true;
		
		long lastShowVipDialogTime=PrefsUtil.getLong(UserStore.getInstance().settings,"lastShowVipDialogTime",0l);
		if(System.currentTimeMillis()-lastShowVipDialogTime< 4 * 3600 * 1000) return false;
		
		return true;
	}
	
	/**
	 * Only for an online vip2 value of 1. A missing or blank stored date means a reward is due.
	 * The stored string is parsed with the DateFormat held in adWrapper.secondary, and any failure
	 * while reading or parsing counts as no reward.
	 */
	private boolean needShowVipDailyReward() {
		int vip=AdWrapper.getInstance().getOnlineVip2();
		if(vip!=1)return false;
		AdWrapper adWrapper=AdWrapper.getInstance();
		boolean needReward=true;
		try {
			String rewardDate=PrefsUtil.getString((Preferences)adWrapper.primary, "vipRewardDate", null);
			if(rewardDate!=null&&!"".equals(rewardDate.trim())){
				long rewardTime=((DateFormat)adWrapper.secondary).parse(rewardDate).getTime();
				// at most one reward per 24 hours
				if(new Date().getTime()-rewardTime<=86400000L){
					needReward=false;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			needReward=false;
		}
		return needReward;
	}

	/**
	 * By default the head goes on the next level to play, capped at 2500. In the auto-move case it
	 * starts on positionLevel (the level just cleared) so autoMoveToNextLevel can walk it forward.
	 */
	private void positionHead() {
		int positionLevel = (passLevel + 1 > 2500) ? 2500 : (passLevel + 1);
		if(needAutoMoveToNextLevel()){
			positionLevel=this.positionLevel;
		}
		// If the level is not on this page, no head is created and headGroup stays null.
		if(!(positionLevel<startLevel||positionLevel>endLevel)){
			Actor nextLevel = contentGroup.findActor("level" + positionLevel);
			Vector2 p = new Vector2(0, 0);
			p = nextLevel.localToAscendantCoordinates(contentGroup, p);
			if (p != null) {
				headGroup=new UserHead(gameUser);
				headGroup.setTouchable(Touchable.disabled);
				headGroup.setPosition(p.x, p.y);
				// Bobs the head 12 px up and back, 0.5 s each way, forever.
				headGroup.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0, 12, 0.5f),Actions.moveBy(0, -12, 0.5f))));
				contentGroup.addActor(headGroup);
			}
		}
	}
	
	private void positionY(){
		// An explicit positionLevel wins; otherwise the next level to play is used. If that level
		// is not on this page, p stays (0, 0).
		int positionLevel = this.positionLevel > 0 ? this.positionLevel : (passLevel + 1 > 2500 ? 2500 : (passLevel + 1));
		Actor levelHead=contentGroup.findActor("level" + positionLevel);
		
		Vector2 p = new Vector2(0, 0);
		if (levelHead != null) {
			p = levelHead.localToAscendantCoordinates(contentGroup, p);
		}
		// dY is the content y that the bottom of the visible window should reach, putting the
		// level 50 px below the middle of the screen.
		final float dY = p.y - stage.getHeight() / 2 + 50;
		
		// The short delay lets the pane finish layout before validate() and the scroll amounts are
		// used.
		Action action = Actions.delay(0.05f, Actions.run(new Runnable() {
			public void run() {
				// scroll so that the area (0, dY, stage width, stage height) is visible
				float width=stage.getWidth();
				float height=stage.getHeight();
				pane.validate();
				float amountX=pane.amountX;
				// These steps first force amountX to at most 0, then the clamp forces it to at
				// least 0, so it ends at 0 whenever maxX is not negative.
				if(width>amountX+pane.areaWidth){
					amountX=width-pane.areaWidth;
				}
				if(0<amountX){
					amountX=0;
				}
				pane.amountX=MathUtils.clamp(amountX, 0, pane.maxX);
				float amountY=pane.amountY;
				float maxY=pane.maxY;
				// When areaHeight equals the stage height, both bounds equal maxY - dY. For
				// example, maxY 2000 and dY 300 give amountY 1700, which is then clamped into
				// 0..maxY.
				if(amountY>maxY-dY-height+pane.areaHeight){
					amountY=maxY-dY-height+pane.areaHeight;
				}
				if(amountY<maxY-dY){
					amountY=maxY-dY;
				}
				pane.amountY=MathUtils.clamp(amountY, 0, maxY);
			}
		}));

		pane.addAction(action);
	}

	/**
	 * Must run after initMyTopBag, because itemsGroup is anchored here as well.
	 */
	private void postProcessUI() {
		UiUtil.alignInStage(ui.levelPanel, stage, Align.topLeft);
		UiUtil.alignInStage(ui.coinPanel, stage, Align.topRight);
		UiUtil.alignInStage(itemsGroup, stage, Align.top);
		// With ads removed, the bottom group moves down to the bottom inset, converted into
		// shopPanel coordinates, instead of sitting above the banner area.
		if(AdManager.isAdRemoved()){
			Vector2 v=ui.shopPanel.stageToLocalCoordinates(new Vector2(0,ScreenSize.bottomInset));
			ui.playPanel.setY(v.y);
		}else{
			UiUtil.alignInStage(ui.playPanel, stage, Align.bottom);
		}
	}

	/**
	 * getBeginnerPack is a boxed value, so null is checked before comparing with 1.
	 */
	private void refreshBeginnerPackButton() {
		SocializeUser user = UserStore.getInstance().readUserState().user;
		if(user.getBeginnerPack()!=null&&user.getBeginnerPack()==1) {
			ui.playButton.setVisible(false);
		}
	}
	
	/**
	 * Stacks the visible side buttons downward under helpPanel with 10 px gaps. With helpPanel at
	 * y 800 and heights 100, 100 and 80, they land at 690, 580 and 490. The background then runs
	 * from 15 px below the last button to 15 px above helpPanel's top, and the settings button
	 * sits under it.
	 */
	private void refreshButtonsVisible() {
		if(AdManager.isAdRemoved()){
			Vector2 v=ui.shopPanel.stageToLocalCoordinates(new Vector2(0,ScreenSize.bottomInset));
			ui.playPanel.setY(v.y);
		}
		
		SocializeUser user = UserStore.getInstance().readUserState().user;
		List<Actor> actors=new ArrayList<Actor>();
		// A bought beginner pack (value 1) drops that button from the stack, matching
		// refreshBeginnerPackButton hiding it.
		if(user.getBeginnerPack()==null||user.getBeginnerPack()!=1){
			actors.add(ui.playButton);
		}
		
		if(AdWrapper.getInstance().getOnlineVip2()==0){
			actors.add(ui.closeButton);
		}
		
		actors.add(ui.logoImage);
		
		float y=ui.helpPanel.getY();
		float gapY=0;
		for(int i=0;i<actors.size();i++){
			Actor actor=actors.get(i);
			gapY+=actor.getHeight()+10;
			actor.setY(y-gapY);
		}
		

		Actor lastActor=ui.helpPanel;
		if(actors.size()>0){
			lastActor=actors.get(actors.size()-1);
		}
		
		ui.backgroundImage.setY(lastActor.getY()-15);
		ui.backgroundImage.setHeight(ui.helpPanel.getY(Align.top)+15-ui.backgroundImage.getY());
		
		ui.settingsButton.setY(lastActor.getY()-ui.settingsButton.getHeight()-10-15);
	}
	/**
	 * Skipped while the button is locked or still showing its new badge. The hint shows only when
	 * getTimes() is 0 and the finished count is between 0 and 4.
	 */
	private void refreshDailyChallengButton() {
		if (!dailyChallenge.isUnlocked())return;
		if (dailyChallenge.isShowingNew())return;
		
		DailyChallenge t=DailyChallenge.getInstance();
		int finishedCount = t.getFinishedCount();
		
		boolean hint=true;

		if (t.getTimes() != 0) {
			hint=false;
		}
		if (finishedCount < 0 || finishedCount >= 5) {
			hint=false;
		}
		dailyChallenge.setHint(hint);
	}
	/**
	 * The hint follows canCheckIn(), with the same skips for a locked button or a new badge.
	 */
	private void refreshDailyCheckInButton() {
		if (!dailyCheckIn.isUnlocked())return;
		if (dailyCheckIn.isShowingNew())return;
		
		DailyCheckIn t=DailyCheckIn.getInstance();
		boolean hint=false;
		if (t.canCheckIn()) {
			hint=true;
		} else {
			hint=false;
		}
		dailyCheckIn.setHint(hint);
	}
	/**
	 * The hint shows once the saved coins reach BuyCoinType.savingCoin.count.
	 */
	private void refreshSavingCoinsButton() {
		if (!savingCoins.isUnlocked())return;
		if (savingCoins.isShowingNew())return;
		
		boolean hint=false;
		int savingCoinsCount=UserStore.getInstance().getSavingCoins();
		if(savingCoinsCount >= BuyCoinType.savingCoin.count) {
			hint=true;
		} else {
			hint=false;
		}
		savingCoins.setHint(hint);
	}

	/**
	 * Each counter is refreshed only if it has been created.
	 */
	private void refreshTopBag() {
		if (myLifeItem!=null) {
			myLifeItem.refresh();
		}

		if (myCoinItem!=null) {
			myCoinItem.refresh();
		}
		
		if (myStarItem!=null) {
			myStarItem.refresh();
		}
	}
	/**
	 * The closeButton field holds the layout's vip button; it is hidden when the stored user's vip
	 * value is 1.
	 */
	private void refreshVipButton() {
		SocializeUser user = UserStore.getInstance().readUserState().user;
		if(user.getVip()!=null&&user.getVip()==1) {
			ui.closeButton.setVisible(false);
		} else {
			ui.closeButton.setVisible(true);
		}
	}

	/**
	 * Loads the four role skeletons and applies the stored state of one pet type to each: dog to
	 * red, cat to blue, pig to yellow, rabbit to purple.
	 */
	private void setUpDress() {
		SpineActor dress_red=new SpineActor("common/roleR");
		SpineActor dress_blue=new SpineActor("common/roleB");
		SpineActor dress_yellow=new SpineActor("common/roleY");
		SpineActor dress_purple=new SpineActor("common/roleP");
		
        ActorRegistry dress_dog=PetSystemStore.getInstance().loadPetState(PetType.dog);
        ActorRegistry dress_cat=PetSystemStore.getInstance().loadPetState(PetType.cat);
        ActorRegistry dress_pig=PetSystemStore.getInstance().loadPetState(PetType.pig);
        ActorRegistry dress_rabbit=PetSystemStore.getInstance().loadPetState(PetType.rabbit);
        
        PetSkinBinder.apply(dress_red, dress_dog);
        PetSkinBinder.apply(dress_blue, dress_cat);
        PetSkinBinder.apply(dress_yellow, dress_pig);
        PetSkinBinder.apply(dress_purple, dress_rabbit);
	}

	/**
	 * Closing reruns the chain. The current time saved here makes the 4 hour check in
	 * needShowBuyVipDialog fail on that rerun, and newStart is also set to false through game.
	 */
	private void showBuyVipDialog() {
		Runnable cb=new Runnable() {
			public void run() {
				checkShowDialogChain();
			}
		};
		VipDialog dialog=new VipDialog();
		dialog.show2();
		dialog.closeCallback=cb;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
		dialog.showBannerAd(stage);
		
		game.putData("newStart", Boolean.FALSE);
		PrefsUtil.putLong(UserStore.getInstance().settings, "lastShowVipDialogTime", System.currentTimeMillis(), true);
	}
	
	private void showDailyCheckInDalog(){
		SoundPlayer.playSound("common/sound.button.click");
		
		Runnable cb=new Runnable() {
			public void run() {
				showButtons();
			}
		};
		
		DailyCheckInDialog dialog=new DailyCheckInDialog();
		dialog.show2();
		dialog.onClose=cb;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}
	
	/**
	 * Clearing the flag at the end lets the chain, rerun on close, reach the next branch. The
	 * rewards are 600 coins plus one unlimitedLife30Min entry.
	 */
	private void showFirstLoginRewardDialog(){
		SoundPlayer.playSound("common/sound.button.click");
		Runnable cb=new Runnable() {
			public void run() {
				checkShowDialogChain();
			}
		};
		
		List<RewardEntry> rewards=new ArrayList<RewardEntry>();

		rewards.add(new RewardEntry(RewardType.coin,600));
		rewards.add(new RewardEntry(RewardType.unlimitedLife30Min,1));

		RewardDialog2 dialog=new RewardDialog2();
		dialog.show2();
		dialog.setTitle(LorroLix.localization.get("vstring/title_first_login_reward"));
		dialog.setRewards(rewards);
		dialog.onClose=cb;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
		
		firstLoginReward=false;
	}
	
	private void showLotteryDialog(){
		SoundPlayer.playSound("common/sound.button.click");
		
		Runnable afterClose=new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		LotteryDialog dialog=new LotteryDialog();
		dialog.show2();
		dialog.onClose=afterClose;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
		
	}

	/**
	 * Closing the dialog restores the buttons and restarts the fly animation of the pack icon.
	 * Receiving the reward only restores the buttons.
	 */
	private void showLuckyPackDialog(){
		Runnable cb=new Runnable() {
			@Override
			public void run() {
				showButtons();
				ui.uiController.setVisible(true);
				PrefsUtil.runAction(ui.uiController, "action_others/LuckyPackFly");
			}
		};
		Runnable afterReceive=new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		
		LuckyPackDialog dialog=new LuckyPackDialog();
		dialog.show2();
		dialog.onClose=cb;
		dialog.afterReceive=afterReceive;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}
	
	/**
	 * 显示关卡通过条口对话框
	 */
	private void showPassConditionDialog(int levelId) {
		// The level is marked as having unlimited life while the stored expiry time is still in
		// the future. If loading the level data fails, the exception is printed and no dialog
		// opens.
		try {
			LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(levelId);
			long unlimitedLifeExpireTime=UserStore.getInstance().getUnlimitedLifeExpireTime();
			if(unlimitedLifeExpireTime-System.currentTimeMillis()>0){
				levelData.setUnlimitedLife(true);
			}
			
			Runnable afterClose=new Runnable() {
				@Override
				public void run() {
					showButtons();
				}
			};
			PassConditionDialog dialog=new PassConditionDialog(levelData);
			dialog.show2();
			dialog.onClose=afterClose;
			UiUtil.centerInStage(dialog, stage);
			stage.addActor(dialog);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showSavingCoinsDialog(){
		SoundPlayer.playSound("common/sound.button.click");
		Runnable afterClose=new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		BuySavingCoinsDialog dialog=new BuySavingCoinsDialog();
		dialog.show2();
		dialog.onClose=afterClose;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}

	/**
	 * Today's date is stored in the same format that needShowVipDailyReward parses, so the chain,
	 * rerun on close, skips this branch for the next 24 hours.
	 */
	private void showVipDailyRewardDialog() {
		Runnable cb=new Runnable() {
			public void run() {
				checkShowDialogChain();
			}
		};
		
		List<RewardEntry> rewards=new ArrayList<RewardEntry>();

		rewards.add(new RewardEntry(RewardType.coin,50));
		rewards.add(new RewardEntry(RewardType.boosterA,1));
		rewards.add(new RewardEntry(RewardType.boosterB,1));

		RewardDialog2 dialog=new RewardDialog2();
		dialog.show2();
		dialog.setTitle(LorroLix.localization.get("vstring/vip_daily_reward"));
		dialog.setRewards(rewards);
		dialog.onClose=cb;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
		AdWrapper adWrapper=AdWrapper.getInstance();
		String rewardDate=((DateFormat)adWrapper.secondary).format(new Date());
		PrefsUtil.putString((Preferences)adWrapper.primary, "vipRewardDate", rewardDate, true);
	}

	/**
	 * While a pull holds at its edge, the bar shows the elapsed ms, which is full at 500. Leaving
	 * the edge cancels the pull, resets the bar and hides the progress panel.
	 */
	@Override
	public void afterRender(float delta) {
		super.afterRender(delta);
		if (dragedUp){
			if (pane.getScrollPercentY()==1) {
				long curTime = System.currentTimeMillis();
				ui.progressWidget.setValue(curTime - touchTime);
			} else {
				dragedUp=false;
				touchTime = 0;
				ui.progressWidget.setValue(0);
				ui.dialogPanel.setVisible(false);
			}
		} else if (dragedDown) {
			if(pane.getScrollPercentY()==0){
				long curTime = System.currentTimeMillis();
				ui.progressWidget.setValue(curTime - touchTime);
			} else {
				dragedDown=false;
				touchTime = 0;
				ui.progressWidget.setValue(0);
				ui.dialogPanel.setVisible(false);
			}
		}
	}

	/**
	 * Attaches click handlers to the side buttons, the lottery and the more-games image, plus the
	 * touch and fling listeners on the pane that drive page turns by pulling.
	 */
	@Override
	public void bindListeners() {
		ui.shopButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				game.goScreen(LeaderboardScreen.class);
			}
		});
		ui.settingsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				hiddenButtons();
				showSelectSectionDialog();
			}
		});
		ui.helpButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hiddenButtons();
				
				Runnable cb = new Runnable() {
					@Override
					public void run() {
						showButtons();
					}
				};
				
				SoundPlayer.playSound("common/sound.button.click");
				SettingDialog dialog=new SettingDialog();
				dialog.show2();
				dialog.onClose=cb;
				UiUtil.centerInStage(dialog, stage);
				stage.addActor(dialog);
			}
		});
		lottery.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				LorroLixCallback callback=new LorroLixCallback(){
					@Override
					public void callback(final LorroLixCallback.CallbackData callbackData) {
						// The ad result is posted to the rendering thread so the dialog and
						// message are created there. A false result shows the localized message
						// named in callbackData.msg.
						Gdx.app.postRunnable(new Runnable() {
							@Override
							public void run() {
								if(callbackData.result){
									hiddenButtons();
									showLotteryDialog();
								}else{
									MessageFactory.createMessage(LorroLix.localization.get(callbackData.msg)).show(stage);
								}
							}
						});
					}
				};
				// With no ad ready, the click only plays the sound.
				if(AdManager.isAdReady()){
					AdManager.showRewardedAd(callback);
				}
			}
		});
		ui.closeButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				hiddenButtons();
				Runnable cb=new Runnable() {
					public void run() {
						showButtons();
					}
				};
				VipDialog dialog=new BuyVip2Dialog();
				dialog.show2();
				dialog.closeCallback=cb;
				UiUtil.centerInStage(dialog, stage);
				stage.addActor(dialog);
				dialog.showBannerAd(stage);
			}
		});

		ui.playButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				hiddenButtons();
				
				Runnable cb=new Runnable() {
					public void run() {
						showButtons();
					}
				};
				BeginnerPackDialog dialog=new BeginnerPackDialog();
				dialog.show2();
				dialog.onClose=cb;
				UiUtil.centerInStage(dialog, stage);
				stage.addActor(dialog);
			}
		});

		ui.logoImage.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.playSound("common/sound.button.click");
				hiddenButtons();
				
				Runnable cb=new Runnable() {
					public void run() {
						showButtons();
					}
				};
				MoreGamesDialog dialog=new MoreGamesDialog();
				dialog.show2();
				dialog.onClose=cb;
				UiUtil.centerInStage(dialog, stage);
				stage.addActor(dialog);
			}
		});
		
		pane.addCaptureListener(new ActorGestureListener(){
			@Override
			public void fling(InputEvent event, float velocityX, float velocityY, int button) {
				// A fling in mid-scroll (percent strictly between 0 and 1) cancels touch focus, so
				// the gesture is not also delivered to the touched child actor.
				if (pane.getScrollPercentY() > 0 && pane.getScrollPercentY() < 1) {
					pane.cancelTouchFocus();
				}
			}
		});
		
		pane.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,int pointer, int button) {
				// Returning true makes the pane receive touchDragged and touchUp for this touch.
				return true;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				// A page turns only if a pull started, it was held at least TOUCH_TIME (500 ms)
				// and the pane is still at the same edge. All pull state is reset after every
				// release either way.
				if (dragedDown && touchTime > 0 && System.currentTimeMillis() - touchTime >= TOUCH_TIME&& pane.getScrollPercentY() == 0) {
					loadNextPage();
				}else if(dragedUp&&touchTime>0&&System.currentTimeMillis()-touchTime>=TOUCH_TIME&&pane.getScrollPercentY()==1){
					loadPrevPage();
				}
				
				ui.dialogPanel.setVisible(false);
				touchTime = 0;
				dragedDown=false;
				dragedUp=false;
			}
			
			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				// A pull starts once per touch: at percent 1 when a previous section exists, or at
				// percent 0 when a further section is opened. The panel shows the number of the
				// target section.
				if(pane.getScrollPercentY()==1&&currentSection>1){
					if(!dragedUp){
						dragedUp=true;
						touchTime = System.currentTimeMillis();
						ui.dialogPanel.setVisible(true);
						ui.dialogPanel.setY(250);
						ui.titleLabel.setText(LorroLix.localization.get("vstring/label_section") +" "+ (currentSection -1));
					}
				} else if (pane.getScrollPercentY() == 0 && currentSection < openedSections) {
					if(!dragedDown){
						dragedDown=true;
						touchTime = System.currentTimeMillis();
						ui.dialogPanel.setVisible(true);
						ui.dialogPanel.setY(1000);
						ui.titleLabel.setText(LorroLix.localization.get("vstring/label_section") +" "+ (currentSection +1));
					}
				}
			}
		});
			
	}
	public MapPane pane;
	public Group contentGroup;
	private MapPage page;

	/**
	 * Moves are relative: the panels go out by 300 px and the counters up by their height, and
	 * showButtons moves them back by the same amounts. Calls must alternate, or the panels drift
	 * off their anchored places.
	 */
	public void hiddenButtons() {
		ui.levelPanel.addAction(Actions.parallel(Actions.moveBy(-300, 0,0.3f,Interpolation.pow2In),Actions.alpha(0,0.3f,Interpolation.pow2In)));
		ui.coinPanel.addAction(Actions.parallel(Actions.moveBy(300, 0,0.3f,Interpolation.pow2In),Actions.alpha(0,0.3f,Interpolation.pow2In)));
		itemsGroup.addAction(Actions.sequence(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight(),0.3f,Interpolation.pow2In)
				,Actions.alpha(0,0.3f,Interpolation.pow2In))));
	}

	/**
	 * Same offsets as hiddenButtons but instant; used during setup so the first showButtons slides
	 * everything into place.
	 */
	public void hiddenButtonsImmediately() {
		ui.levelPanel.addAction(Actions.parallel(Actions.moveBy(-300, 0),Actions.alpha(0, 0)));
		ui.coinPanel.addAction(Actions.parallel(Actions.moveBy(300, 0),Actions.alpha(0, 0)));
		itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, itemsGroup.getHeight()),Actions.alpha(0, 0)));
	}
	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.level.bg");
	}
	/**
	 * Example: positionLevel 45 gives section (45-1)/30+1 = 2, levels 31 to 60 and layout
	 * map2_1.xml. With no positionLevel and passLevel 0, (0-1)/30 truncates to 0, so section 1.
	 * With passLevel 30 it also picks section 1, whose levels are all cleared.
	 */
	@Override
	public void initProperties() {
		gameUser=UserStore.getInstance().readUserState();
		passLevel=gameUser.user.getPassLevel();
		totalSections = 84;
		openedSections = 0;
		int openedSection = 0;
		openedSection = UserStore.getInstance().getPassLevel() / PAGE_SIZE + 1;
		if (ScreenSize.unlockAll) {
			openedSection = totalSections;
		}
		
		if(openedSection<=totalSections){
			openedSections = openedSection;
		}else{
			openedSections=totalSections;
		}
		
		if(positionLevel!=0&&positionLevel<=2500){
			currentSection=(positionLevel-1)/PAGE_SIZE+1;	
		}else{
			currentSection=(passLevel-1)/PAGE_SIZE+1;
		}
		
		startLevel=(currentSection-1)*PAGE_SIZE+1;
		endLevel=currentSection*PAGE_SIZE;
		// Section 84 would end at 2520, so it is clamped to 2500.
		endLevel = MathUtils.clamp(endLevel, 1, 2500);
		
		mapUiFilePath=StringConcat.join("ui/map/map", ((currentSection-1)%MAP_COUNT)+1, "_1.xml");
		
		Array<RewardType> rewards=new Array<RewardType>();
		rewards.add(RewardType.boosterA);
		rewards.add(RewardType.boosterB);
		rewards.add(RewardType.boosterC);
		
		List<RewardEntry> list=new ArrayList<RewardEntry>();

		list.add(new RewardEntry(RewardType.coin,100));
		// One booster is picked at random each time the screen is built, so the preview and the
		// granted reward agree within one visit.
		list.add(new RewardEntry(rewards.random(),1));
		list.add(new RewardEntry(RewardType.unlimitedLife30Min,1));
		
		this.pageRewards=list;
	}
	@Override
	public Batch initBatch() {
		return new PolygonSpriteBatch(10000);
	}

	/**
	 * The order matters. Actor lookups come before the button inits that add into those panels.
	 * The pane and contentGroup come before initLevels, initLevels before positionHead and
	 * positionY (which search for level actors), and initMyTopBag before postProcessUI and the
	 * button hiding that move itemsGroup.
	 */
	@Override
	public void initScreenUIs() {
		setCanTouch(false);

		bindUI("ui/screen/level_screen.xml");

		Group root=this.getStage().getRoot();
		ui.uiController=(UiController)root.findActor("luckyPack");
		ui.titleLabel=(Label)root.findActor("progressLabel");
		ui.playPanel=(Group)root.findActor("bottomGroup");
		ui.shopPanel=(Group)root.findActor("buttonGroup");
		ui.settingsPanel=(Group)root.findActor("dailyChallengeGroup");
		ui.rankPanel=(Group)root.findActor("dailyCheckInGroup");
		ui.levelPanel=(Group)root.findActor("leftGroup");
		ui.helpPanel=(Group)root.findActor("lotteryGroup");
		ui.infoPanel=(Group)root.findActor("petsGroup");
		ui.dialogPanel=(Group)root.findActor("progressGroup");
		ui.coinPanel=(Group)root.findActor("rightGroup");
		ui.menuPanel=(Group)root.findActor("roomGroup");
		ui.bonusPanel=(Group)root.findActor("savingCoinsGroup");
		ui.rewardPanel=(Group)root.findActor("scrollGroup");
		ui.logoImage=(Image)root.findActor("moreGames");
		ui.backgroundImage=(Image)root.findActor("rightBg");
		ui.playButton=(ImageButton)root.findActor("beginnerPack");
		ui.shopButton=(ImageButton)root.findActor("leaderboard");
		ui.settingsButton=(ImageButton)root.findActor("location");
		ui.helpButton=(ImageButton)root.findActor("setting");
		ui.closeButton=(ImageButton)root.findActor("vip");
		ui.progressWidget=(PanelLoader)root.findActor("progressBar");

		initDailyCheckInButton();
		initDailyChallengButton();
		initSavingCoinsButton();
		initRoomButton();
		initPetsButton();
		lottery=initLotteryButton();
		
		ui.rewardPanel.setSize(stage.getWidth(), stage.getHeight());
		UiUtil.fitToStage(ui.rewardPanel);
		
		contentGroup=new Group();
		contentGroup.setSize(stage.getWidth(),stage.getHeight());
		pane=new MapPane(contentGroup);
		pane.disableX=true;
		pane.disableY=false;
		pane.invalidate();
		pane.setSize(stage.getWidth(),stage.getHeight());
		pane.fadeScrollBars=false;
		
		ui.rewardPanel.addActor(pane);
		
		ui.progressWidget.maxValue=500;
		
		initLevels();

		initMyTopBag();
		
		positionHead();
		
		positionY();

		// 调整UI的锚点
		postProcessUI();
		
		hiddenButtonsImmediately();
		
		setUpDress();
		
		// The root starts fully transparent and fades in over 0.2 s; only then does the dialog
		// chain start.
		stage.getRoot().setColor(Color.CLEAR);
		stage.addAction(Actions.sequence(Actions.alpha(1, 0.2f),Actions.run(new Runnable() {
			@Override
			public void run() {
				checkShowDialogChain();
			}
		})));
		
		// cycle the "more games" image every 10 seconds
		Runnable switchLogo=new Runnable() {
			public void run() {
				// The image index is kept in the actor's user object. Null counts as 1, so the
				// first switch shows image 2, and after 4 it wraps to 1.
				Object logoImageState=ui.logoImage.getUserObject();
				int state=logoImageState!=null?(Integer)logoImageState:1;
				if(state==1){
					ui.logoImage.setDrawable(UiUtil.getDrawable("interface/moreGames2"));
					ui.logoImage.setUserObject(2);
				}else if(state==2){
					ui.logoImage.setDrawable(UiUtil.getDrawable("interface/moreGames3"));
					ui.logoImage.setUserObject(3);
				}else if(state==3){
					ui.logoImage.setDrawable(UiUtil.getDrawable("interface/moreGames4"));
					ui.logoImage.setUserObject(4);
				}else if(state==4){
					ui.logoImage.setDrawable(UiUtil.getDrawable("interface/moreGames1"));
					ui.logoImage.setUserObject(1);
				}
			}
		};
		ui.logoImage.addAction(Actions.forever(Actions.sequence(Actions.delay(10), Actions.run(switchLogo))));
		
		setShowBannerBg(!AdManager.isAdRemoved());
		AdManager.setAdsEnabled(true);
	}


	/**
	 * Builds one page from its layout file. Placeholders named 1 to 30 give the slot positions and
	 * are then removed, and level buttons named level<id> take their places. The constructor order
	 * matters: binding loads the actors, the positions are read before initUI uses them, and
	 * listeners come last.
	 */
	public class MapPage extends Group {
		public Group bgGroup, rewardGroup, levelGroup;
		public Actor topDoor, bottomDoor,previewActor;
		public SpineActor reward;
		public String uiFilePath;
		public int startLevel, endLevel;
		public Map<Integer, Vector2> positionMap = new HashMap<>();
		
		public MapPage(int startLevel, int endLevel, String uiFilePath) {
			this.startLevel = startLevel;
			this.endLevel = endLevel;
			this.uiFilePath = uiFilePath;
			
			bindUI();
			
			initPositionMap();
			initUI();
			addListeners();			
		}

		private void addListeners() {
			rewardGroup.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.playSound("common/sound.button.click");
					showPrevReward(rewardGroup, pageRewards);
				}
			});
			topDoor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.playSound("common/sound.button.click");
					MapPage.this.topDoor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),
							Actions.scaleTo(1f, 1f, 0.1f)));
					loadNextPage();
				}
			});
			bottomDoor.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					SoundPlayer.playSound("common/sound.button.click");
					MapPage.this.bottomDoor.addAction(Actions.sequence(Actions.scaleTo(0.9f, 0.9f, 0.1f),
							Actions.scaleTo(1f, 1f, 0.1f)));
					loadPrevPage();
				}
			});
		}

		private void bindUI() {
			UiBinder.bind(this, uiFilePath);
		}

		private void initPositionMap() {
			// A missing placeholder leaves its slot without an entry in positionMap.
			for(int i=1;i<=PAGE_SIZE;i++) {
				Actor actor=findActor(i+"");
				if(actor!=null){
					this.positionMap.put(i,new Vector2(actor.getX(),actor.getY()));
					actor.remove();
				}
			}
		}

		private void initUI() {
			bgGroup=(Group)findActor("bgGroup");
			rewardGroup=(Group)findActor("rewardGroup");
			reward=(SpineActor)findActor("reward");
			levelGroup=(Group)findActor("levelGroup");
			topDoor=findActor("topDoor");
			bottomDoor=findActor("bottomDoor");
			
			// The first page hides the bottom door and the page ending at 2500 hides the top door.
			// The doors call loadPrevPage and loadNextPage.
			if(startLevel==1){
				bottomDoor.setVisible(false);
			}
			
			if(endLevel==2500){
				topDoor.setVisible(false);
			}
			
			// i is the slot index. On the page for levels 31 to 60, level 45 takes slot 15.
			for(int levelId=startLevel,i=1;levelId<=endLevel;levelId++,i++){
				Vector2 position=this.positionMap.get(i);
				Actor levelHead=getLevelHead(levelId);
				levelHead.setName("level"+levelId);
				levelHead.setPosition(position.x, position.y);
				levelGroup.addActor(levelHead);
			}
		}
		
		/**
		 * Any earlier toast still on screen is removed first, so only one preview shows at a time.
		 * The new one starts transparent, 100 px above the reward group's top, and removes itself
		 * when its animation ends.
		 */
		private void showPrevReward(Actor rewardGroup,List<RewardEntry> rewards){

			if(previewActor!=null&&previewActor.getParent()!=null){
				previewActor.clearActions();
				previewActor.remove();
			}
			
			ToastDialog td=new ToastDialog(rewards);
			td.setPosition(rewardGroup.getX(Align.center), rewardGroup.getY(Align.top)+100,Align.center);
			addActor(td);
			td.setColor(Color.CLEAR);
			td.addAction(Actions.sequence(CoinSplitUtil.loadAction("action_dialog/ToastDialogShow"),Actions.removeActor()));
			previewActor=td;
		}
	}
	
	/**
	 * A null map leaves all defaults. Each key overrides its field only when present, with 1 or
	 * false as the fallback passed to VUtil.
	 */
	@Override
	public void setContextMap(Map<String, Object> data) {
		if(data==null)return;
		
		if(data.containsKey(key_positionLevel)){
			positionLevel=VUtil.getIntValue(data, key_positionLevel, 1);
		}
		
		if(data.containsKey(key_firstLoginReward)){
			firstLoginReward=VUtil.getBooleanValue(data, key_firstLoginReward, false);
		}

		if(data.containsKey(key_autoMoveToNextLevel)){
			autoMoveToNextLevel=VUtil.getBooleanValue(data, key_autoMoveToNextLevel, false);
		}
	}
	private void showSelectSectionDialog() {
		SoundPlayer.playSound("common/sound.button.click");
		Runnable afterClose=new Runnable() {
			@Override
			public void run() {
				showButtons();
			}
		};
		// The current section is passed in so the dialog can mark it.
		SelectSectionDialog dialog=new SelectSectionDialog(currentSection);
		dialog.show2();
		dialog.onClose=afterClose;
		UiUtil.centerInStage(dialog, stage);
		stage.addActor(dialog);
	}
	/**
	 * Mirrors hiddenButtons with the opposite offsets, and refreshes the counters, hints and side
	 * button stack while the panels slide in.
	 */
	public void showButtons() {
		ui.levelPanel.addAction(Actions.parallel(Actions.moveBy(300, 0,0.5f,Interpolation.pow2Out),Actions.alpha(1,0.5f,Interpolation.pow2Out)));
		ui.coinPanel.addAction(Actions.parallel(Actions.moveBy(-300, 0,0.5f,Interpolation.pow2Out),Actions.alpha(1,0.5f,Interpolation.pow2Out)));
		refreshTopBag();
		itemsGroup.addAction(Actions.parallel(Actions.moveBy(0, -itemsGroup.getHeight(),0.5f,Interpolation.pow2Out)
						,Actions.alpha(1,0.5f,Interpolation.pow2Out)));
		// 检查挑战按钮
		refreshDailyChallengButton();
		refreshDailyCheckInButton();
		refreshSavingCoinsButton();
		refreshBeginnerPackButton();
		refreshVipButton();
		refreshButtonsVisible();
	}
	
	/**
	 * Left empty, so the back action does nothing on this screen.
	 */
	@Override
	public void back() {
	}


}
