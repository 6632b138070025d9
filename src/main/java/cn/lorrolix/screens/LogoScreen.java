/*
 * Splash screen that draws a centred logo over a fixed clear colour while ScreenLoader loads this
 * screen's assets, then switches to LoadingScreen. During UI setup it also restores the saved
 * login platform into the login service and starts the game's tasks and the package check.
 * afterRender disposes the screen right after switching, which also releases the logo texture.
 */
package cn.lorrolix.screens;

import app.AdManager;
import app.UserStore;

import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLix.LoginPlatform;

import java.util.Map;

import login.LoginServiceImpl;

import security.ApkCheck;

import util.PrefsUtil;
import util.ScreenLoader;
import app.util.UiUtil;

public class LogoScreen extends VScreen {
	public Texture texture;

	public LogoScreen(VGame game) {
		super(game);
	}

	@Override
	public void loadResources() {
		ScreenLoader.getInstance().load(getClass().getName());
	}

	@Override
	public void clearScreen() {
		Gdx.gl.glClearColor(0.23921569f, 0.45490196f, 0.80784315f, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
	}
	@Override
	public void afterRender(float delta) {

		if (ScreenLoader.getInstance().isFinished()) {
			// This runs on every frame where loading has finished, and each time it sets the
			// screen and disposes right away.
			game.setScreen(LoadingScreen.class);
			dispose();
		}
	}

	@Override
	public void initScreenUIs() {
		Map<String, String> m = UiUtil.aliasMap;

		texture = new Texture(Gdx.files.internal("imageCommon/logo.png"));
		Image bgImage = new Image(texture);
		UiUtil.center(bgImage, stage);
		stage.addActor(bgImage);

		loadPlatform();

		initTasks();
        AdManager.setAdsEnabled(false);
	}

	private void initTasks(){
		game.initTasks();
		// An exception from ApkCheck.check is only printed, so UI setup carries on.
		try {
			ApkCheck.check();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadPlatform() {
		Preferences pref = UserStore.getInstance().settings;
		// The saved code is matched against the four LoginPlatform codes. A missing or unknown
		// code leaves lp null, and the login service's platform is then left as it was.
		String loginPlatform = PrefsUtil.getString(pref,"LoginPlatform", null);
		LoginPlatform lp = null;
		if (loginPlatform != null) {
			if (loginPlatform.equals(LoginPlatform.facebook.code)) {
				lp = LoginPlatform.facebook;
			} else if (loginPlatform.equals(LoginPlatform.gpgs.code)) {
				lp = LoginPlatform.gpgs;
			} else if (loginPlatform.equals(LoginPlatform.weibo.code)) {
				lp = LoginPlatform.weibo;
			}else if (loginPlatform.equals(LoginPlatform.gamecenter.code)) {
				lp = LoginPlatform.gamecenter;
			}
		}

		if (lp != null && LorroLix.loginService != null) {
			LoginServiceImpl lsi = ((LoginServiceImpl) LorroLix.loginService);
			lsi.loginPlatform = lp;
		}
	}

	@Override
	public void dispose() {
		super.dispose();
		// The texture is created only in initScreenUIs, so dispose expects that method to have run
		// first.
		texture.dispose();
	}

}
