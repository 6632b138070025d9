/*
 * Main loading screen: it shows the asset manager's progress as a bar and a percentage label, and
 * when ScreenLoader finishes it runs one-time startup work before leaving for MenuScreen. That
 * work records the start time, fixes the logged-in user's head image name, creates the banner
 * background, marks the game as a new start and grants the first pet reward. The firstPlay setting
 * picks the exit: on the first run it is cleared, checkReward runs and foward leaves through
 * GameHolder, while on later runs the screen goes straight through game.goScreen.
 */
package cn.lorrolix.screens;

import app.AdManager;
import app.UserStore;
import app.SocialSync;

import app.pet.PetSystemStore;

import app.screenui.MessageView;
import model.PetInventory;
import model.PetState;

import cn.lorrolix.entities.BoosterType;
import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.petsystem.enums.ClothingType;
import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.PetType;
import cn.lorrolix.petsystem.enums.SoapType;
import cn.lorrolix.restful.entity.SocializeUser;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;

import display.ScreenSize;

import java.util.List;
import java.util.Map;

import app.login.LoginService;

import login.LoginServiceImpl;

import app.widget.PanelLoader;

import v4.Logger;
import util.PrefsUtil;
import util.ScreenLoader;
import app.util.SoundPlayer;
import app.util.UiUtil;

/**
 * 加载资源的场景
 *
 */
public class LoadingScreen extends VScreen{
	public MessageView ui = new MessageView();
	public boolean jumping;

	public LoadingScreen(VGame game) {
		super(game);
	}
	
	@Override
	public void initProperties() {
		jumping = false;
		// Fetched once here because afterRender builds the label text from it on every frame.
		this.loadingString = LorroLix.localization.getString("vstring/label_loading");
	}
	
	@Override
	public void loadResources() {
		ScreenLoader.getInstance().load(getClass().getName());
	}
	
	@Override
	public void initScreenUIs() {
		this.bindUI("ui/screen/loading_screen.xml");
		Group root = stage.getRoot();
		ui.messageLabel = (Label) root.findActor("loadingLabel");
		Group loadingGroup = (Group) root.findActor("loadingGroup");
		Image gameName = (Image) root.findActor("gameName");
		ui.progressBar = (PanelLoader) root.findActor("progressBar");
        AdManager.setAdsEnabled(false);
	}
	
	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.level.bg");
	}
	
	public String loadingString;
	@Override
	public void afterRender(float delta) {
		float progress = LorroLix.resourceLoader.assetManager.getProgress();
		ui.progressBar.setProgress(progress);
		// Progress is a 0 to 1 fraction cut down to a whole percent, so 0.456 is shown as the
		// loading text followed by " ... 45%".
		ui.messageLabel.setText(loadingString+" ... "+(int)(progress*100)+"%");

		if(ScreenLoader.getInstance().isFinished()){
			if(!jumping){
				jumping = true;
				this.checkSetHeadImage();
				
				startPlay();
				game.bannerBg = UiUtil.createImage("core/bannerBg");
				// MenuScreen.loadResources reads newStart and only then queues LevelScreen's
				// resources.
				game.putData("newStart", true);
				checkFirstReward();
				// A missing firstPlay setting counts as the first run, and the flag is then stored
				// as false, so this branch runs once per stored settings.
				if(PrefsUtil.getBoolean(UserStore.getInstance().settings, "firstPlay", true)){
					PrefsUtil.putBoolean(UserStore.getInstance().settings, "firstPlay", false, true);
					checkReward();
					foward();
				}else{
					game.goScreen(MenuScreen.class);
				}
			}
		}
	}

	private void startPlay(){
		PrefsUtil.putLong(UserStore.getInstance().settings,"startTime", System.currentTimeMillis(),true);
	}

	private void checkFirstReward() {
		PetSystemStore petStore = PetSystemStore.getInstance();
		// The firstReward flag in the pet store's preferences lets this grant run only once: one
		// clothing item, one of each food and soap type, and the dog's four care times set to now.
		if (!PrefsUtil.getBoolean((Preferences) petStore.delegate, "firstReward", false)) {
			PrefsUtil.putBoolean((Preferences) petStore.delegate, "firstReward", true, false);
			PetInventory inventory = petStore.readInventory();
			((List) inventory.clothes).add(ClothingType.clothes1.code);
			for (FoodType type : FoodType.values()) {
				((Map) inventory.foods).put(type.code, 1);
			}
			for (SoapType type : SoapType.values()) {
				((Map) inventory.soaps).put(type.code, 1);
			}
			petStore.saveInventory(inventory);
			PetState pet = petStore.getPet(PetType.dog);
			pet.feedTime = System.currentTimeMillis();
			pet.washTime = System.currentTimeMillis();
			pet.playTime = System.currentTimeMillis();
			pet.sleepTime = System.currentTimeMillis();
			petStore.savePet(pet);
			Logger.debug("checkFirstReward() - first time reward success!");
		}
	}

	private void foward(){
		GameHolder.get().goScreen(MenuScreen.class);
	}
	
	private void checkSetHeadImage() {
		LoginService loginService = LorroLix.loginService;
		// Acts only when a login service exists and reports logged in. A stored head picture name
		// that is null or does not start with "head" is replaced by the name UserStore computes
		// and then submitted through SocialSync.
		if (loginService != null && ((LoginServiceImpl) loginService).isLoggedIn()) {
			 SocializeUser su = UserStore.getInstance().readUserState().user;
			 String headImageName = su.getHeadPicFileName();
			 if(headImageName==null || !headImageName.startsWith("head")){
				 su.setHeadPicFileName(UserStore.getInstance().getHeadPicName(su));
				 SocialSync.submitHeadImage2();
			 }
		}
	}
	
	private void checkReward() {
		// Stars, coins, saving coins and 20 of each booster are granted only when ScreenSize.debug
		// is set, so otherwise a first play adds nothing here.
		if(ScreenSize.debug){
			UserStore.getInstance().setStars(10000);
			UserStore.getInstance().setSavingCoins(400);
			UserStore.getInstance().setCoins(100000);
			for(BoosterType bt : BoosterType.values()){
				UserStore.getInstance().setBoosterCount(bt, 20);
			}
		}
	}
	
}
