/*
 * Main menu that offers play, login and a privacy policy link, and drives the login flow. The
 * connect button first checks the network through the Android platform service, then opens
 * LoginSelectDialog. Confirming logs in with Facebook; cancelling logs in with Game Center on iOS
 * or Google Play Games elsewhere. The login service reports back through callback: success moves
 * to LevelScreen with a firstLoginReward flag, and failure shows a localized message. isLoading is
 * set by showLoading and cleared by hideLoading. It blocks the three click handlers and makes back
 * dismiss the loading indicator.
 */
package cn.lorrolix.screens;

import app.dialog.ApkCrackDialog;
import app.dialog.BaseDialog;
import app.dialog.ConsentDialog;
import app.dialog.LoginSelectDialog;
import app.dialog.QuitGameDialog;

import android.net.ConnectivityManager;

import app.AdManager;
import app.TimerHolder;
import app.UserStore;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;
import cn.lorrolix.frame.VUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLix.LoginPlatform;
import com.lorrolix.common.LorroLixCallback;

import java.util.HashMap;
import java.util.Map;

import app.screenui.ResultDialog;

import app.platform.PlatformService;

import app.scene.MessageFactory;

import login.LoginServiceImpl;

import app.platform.AndroidPlatformService;

import app.widget.ActorButton;
import widget.ClippingGroup;

import app.util.ConfigHolder;
import util.PrefsUtil;
import util.ScreenLoader;
import app.util.SoundPlayer;
import v4.StringUtil;
import app.util.UiUtil;

/**
 * Implements LorroLixCallback so the login service can report its result through callback.
 */
public class MenuScreen extends VScreen implements LorroLixCallback {
    /**
     * Context keys read by setContextMap, so the screen that opens this menu can ask for an
     * immediate login or a loading indicator.
     */
    public static final String key_willLogin = "willLogin";
    public static final String key_willSync = "willSync";
    public ResultDialog ui = new ResultDialog();
    private boolean willLogin = false;
    private boolean willSync = false;
    /**
     * Makes sure LevelScreen is marked loaded only once, on the first frame where ScreenLoader
     * reports finished.
     */
    private boolean setLoaded = false;
    private boolean isLoading = false;

    public MenuScreen(VGame game) {
        super(game);
        willLogin = false;
    }

 	@Override
	public void loadResources() {
		// LoadingScreen puts newStart. Only then are LevelScreen's resources queued here, and
		// afterRender later marks them loaded.
		if (game.getBooleanValue("newStart", false)) {
			ScreenLoader.getInstance().load(LevelScreen.class.getName());
		}
	}

	@Override
	public void initScreenUIs() {
		this.bindUI("ui/screen/menu_screen.xml");
		Group root = stage.getRoot();
		ClippingGroup clippingGroup = (ClippingGroup) root.findActor("clippingGroup");
		ui.root = (Group) root.findActor("connectGroup");
		Image facebook = (Image) root.findActor("facebook");
		// The ui holder's fields hold actors with other roles: star1Image is the first-login
		// reward image, star2Image the Google button, star3Image the loading indicator,
		// retryButton connect, nextButton play and scoreLabel the privacy policy label.
		ui.star1Image = (Image) root.findActor("firstLoginReward");
		Image gameName = (Image) root.findActor("gameName");
		ui.star2Image = (Image) root.findActor("google");
		ui.star3Image = (Image) root.findActor("loading");
		ui.retryButton = (ActorButton) root.findActor("connect");
		ui.nextButton = (ActorButton) root.findActor("play");
		ui.scoreLabel = (Label) root.findActor("privacyPolicy");
		// On iOS the Google button's picture is swapped for Game Center, which matches the
		// platform picked in startLogin's cancel path.
		if (LorroLix.platform == LorroLix.Platform.ios) {
			ui.star2Image.setDrawable(UiUtil.getDrawable("core/gameCenter"));
		}
		postProcessUI();
		checkVisible();
	}
	
	@Override
	public void bindListeners() {
		ui.retryButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if(isLoading){
					return;
				}
				SoundPlayer.playSound("common/sound.button.click");
				PlatformService ps = LorroLix.platformService;
				// Without a platform service the network check is skipped and login starts
				// directly.
				if(ps != null){
					AndroidPlatformService aps = (AndroidPlatformService) ps;
					boolean connected = true;
					try {
						ConnectivityManager cm = (ConnectivityManager) aps.context.getSystemService("connectivity");
						// 1 = wifi, 0 = mobile
						boolean wifi = cm.getNetworkInfo(1).isConnectedOrConnecting();
						boolean mobile = cm.getNetworkInfo(0).isConnectedOrConnecting();
						// The no-network message replaces login only when both wifi and mobile
						// report neither connected nor connecting.
						if (!wifi && !mobile) {
							connected = false;
						}
					} catch (Exception e) {
						// on failure the network is treated as available
					}
					if(!connected){
						alertNetworkDialog();
						return;
					}
				}
				startLogin();
			}
		});

		ui.nextButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				if(isLoading){
					return;
				}
				// Listeners are cleared before switching, so a second tap cannot start another
				// transition to LevelScreen.
				ui.nextButton.clearListeners();
				SoundPlayer.playSound("common/sound.button.click");
				game.goScreen(LevelScreen.class);
			}
		});
		ui.scoreLabel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {	
				if(isLoading){
					return;
				}
				String url = ConfigHolder.getInstance().values.get("privacy_policy_url");
				// A missing or empty privacy_policy_url makes the click do nothing.
				if (StringUtil.isNotEmpty(url)) {
					Gdx.net.openURI(url);
				}
			}
		});
	}

	@Override
	public void show() {
		super.show();
		// willLogin comes from setContextMap; it starts the login flow directly and skips the
		// consent check.
		if(willLogin){
			willLogin = false;
			willSync = false;
			startLogin();
		}else{
			if (checkConsent()) {
				showConsentDialog();
			}
			// makes sure the timer holder is initialised
			TimerHolder.getInstance();
			// willSync is cleared on both branches, so beforeRender stops showing the loading
			// indicator once the screen is shown.
			willSync = false;
		}
		// The banner background shows only when ads have not been removed, and ads are enabled
		// here, whereas the loading and logo screens disable them.
		this.setShowBannerBg(!AdManager.isAdRemoved());
        AdManager.setAdsEnabled(true);
	}

	@Override
	public void beforeRender(float delta) {
		super.beforeRender(delta);
		if (willSync) {
			TimerHolder.getInstance();
			showLoading();
		}
	}
	
	@Override
	public void afterRender(float delta) {
		if(!setLoaded){
			if(ScreenLoader.getInstance().isFinished()){
				ScreenLoader.getInstance().setLoaded(LevelScreen.class.getName());
				setLoaded = true;
			}
		}
	}
	
	@Override
	public void setContextMap(Map<String, Object> contextMap) {
		// A null map changes nothing, and keys that are absent leave their flags as they were.
		if(contextMap == null){
			return;
		}
		if(contextMap.containsKey(key_willLogin)){
			willLogin = VUtil.getBooleanValue(contextMap, key_willLogin, false);
		}
		if(contextMap.containsKey(key_willSync)){
			willSync = VUtil.getBooleanValue(contextMap, key_willSync, false);
		}
	}

	private void showErrorMsg(String errorMsg) {
		// When the screen has no stage, no message is shown.
		if(getStage() == null){
			return;
		}
		MessageFactory.create(errorMsg).show(stage);
	}

	private void postProcessUI() {
		UiUtil.placeAtBottom(ui.scoreLabel, stage, 10);
	}

	/**
	 * Logged-in users see only the play button; others also see the connect group and the
	 * first-login reward image.
	 */
	private void checkVisible() {
		ui.root.setVisible(false);
		ui.nextButton.setVisible(false);
		ui.star1Image.setVisible(false);

		if (UserStore.getInstance().readUserState().isLoggedIn()) {
			ui.nextButton.setVisible(true);
		} else {
			ui.root.setVisible(true);
			ui.star1Image.setVisible(true);
			ui.nextButton.setVisible(true);
		}
	}

	public void alertNetworkDialog() {
		showErrorMsg(LorroLix.localization.getString("vstring/msg_no_network"));
	}
	
	private void showConsentDialog() {
		BaseDialog dialog = new ConsentDialog();
		dialog.show2();
		stage.addActor(dialog);
		UiUtil.center(dialog, stage);
	}

	private void showApkCrackDialog() {
		BaseDialog dialog = new ApkCrackDialog();
		dialog.show2();
		stage.addActor(dialog);
		UiUtil.center(dialog, stage);
	}
	
	private boolean checkApkSign() {
		return true;
	}

	/**
	 * The consent dialog is due until the acceptConsent setting is true, and a missing setting
	 * counts as not accepted.
	 */
	private boolean checkConsent() {
		return !PrefsUtil.getBoolean(UserStore.getInstance().settings, "acceptConsent", false);
	}

    private void startLogin() {
        // Without a login service the connect button has no further effect after the network
        // check.
        if (LorroLix.loginService != null) {
            BaseDialog dialog = new LoginSelectDialog();
            dialog.show2();
            stage.addActor(dialog);
            UiUtil.center(dialog, stage);

            ((LoginSelectDialog)dialog).onConfirm = new Runnable() {

                // Confirm picks Facebook. The loading indicator shown here stays until callback
                // hides it.
                @Override
                public void run() {
					showLoading();
                    ((LoginServiceImpl) LorroLix.loginService).loginPlatform = LoginPlatform.facebook;
                    ((LoginServiceImpl) LorroLix.loginService).login(MenuScreen.this);
                }
            };

            ((LoginSelectDialog) dialog).onCancel = new Runnable() {

                @Override
                public void run() {
					showLoading();
                    LoginPlatform lp;
                    if (LorroLix.platform == LorroLix.Platform.ios) {
                        lp = LoginPlatform.gamecenter;
                    } else {
                        lp = LoginPlatform.gpgs;
                    }
                    ((LoginServiceImpl) LorroLix.loginService).loginPlatform = lp;
                    ((LoginServiceImpl) LorroLix.loginService).login(MenuScreen.this);
                }
            };
        }
    }

	private void hideLoading() {
		ui.star3Image.setVisible(false);
		isLoading = false;
	}

	private void showLoading() {
		ui.star3Image.setVisible(true);
		isLoading = true;
	}
	
	@Override
	public void back() {		
		SoundPlayer.playSound("common/sound.button.click");
		// While loading, back only hides the indicator and clears isLoading, so the click handlers
		// accept taps again.
		if (isLoading) {
			hideLoading();
		} else {
			// A second back while the quit dialog is open closes it instead of opening another.
			if (isShowingExitDialog && quitGameDialog != null) {
				quitGameDialog.closeDialog(null);
				quitGameDialog = null;
				isShowingExitDialog = false;
				return;
			}

			isShowingExitDialog = true;
			BaseDialog dialog = new QuitGameDialog();
			dialog.show2();
			quitGameDialog = (QuitGameDialog)dialog;
			stage.addActor(quitGameDialog);
			UiUtil.center(quitGameDialog, stage);
			Runnable reseter = new Runnable() {
				@Override
				public void run() {
					isShowingExitDialog = false;
					quitGameDialog = null;
				}
			};
			// Confirm and close only reset the dialog state; cancel is the path that exits the
			// app.
			quitGameDialog.onConfirm = reseter;
			quitGameDialog.onClose = reseter;
			quitGameDialog.onCancel = new Runnable() {
				@Override
				public void run() {
					// End current screen and game
					Gdx.app.exit();
				}
			};
		}
	}

	/**
	 * Tracks the open quit dialog so back can toggle it; the dialog's confirm and close handlers
	 * reset both.
	 */
	private boolean isShowingExitDialog;
	private QuitGameDialog quitGameDialog;

	@Override
	public void initAudios() {
		SoundPlayer.playMusic("music.level.bg");
	}

	/**
	 * Hides the loading indicator at once, then handles the result later on the render thread
	 * through postRunnable. On success data.data is used as a map: a missing firstLogin entry
	 * counts as false, the entry is overwritten with false, and the value read is passed on as
	 * firstLoginReward. On failure data.msg is used as a localization key, with the generic login
	 * failure text as fallback when it yields null or empty.
	 */
	@Override
	public void callback(CallbackData callbackData) {
		hideLoading();
		final boolean result = callbackData.result;
		final CallbackData data = callbackData;
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				if (result) {
					Map<String, Object> map = (Map<String, Object>) data.data;
                    Object obj = map.get("firstLogin");
                    boolean firstLogin = (obj != null) ? (Boolean) obj : false;
                    map.put("firstLogin", false);
					Map<String, Object> contextMap = new HashMap<String, Object>();
					contextMap.put("firstLoginReward", firstLogin);
					game.goScreen(LevelScreen.class, contextMap);

				} else {
					String errorMsg = LorroLix.localization.getString(data.msg);
					if (errorMsg == null || "".equals(errorMsg)) {
						errorMsg = LorroLix.localization.getString("vstring/msg_login_failed");
					}
					showErrorMsg(errorMsg);
				}
			}
		});
	}
}
