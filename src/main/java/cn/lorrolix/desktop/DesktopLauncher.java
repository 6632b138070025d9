package cn.lorrolix.desktop;

import app.billing.BillingServiceImpl;
import app.service.AnalysisService;

import cn.lorrolix.frame.VGame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.lorrolix.common.LorroLix;

import desktop.LocalSignIn;
import desktop.ReadyAds;
import desktop.RecordingAnalytics;
import desktop.UnpaidStore;

import login.LoginServiceImpl;

import platform.AdServiceHandler;

/**
 * Starts the game in a desktop window. It fills the service slots that the phone's start filled, with the
 * desktop stand-ins for sign-in, billing, ads and analytics; store and web links open through Gdx.net.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Bubble Shooter");
		config.setWindowedMode(450, 800);
		// a phone's 60 frames a second; the screens count their time in whole milliseconds a frame
		config.setForegroundFPS(60);
		new Lwjgl3Application(newGame(new UnpaidStore(), new ReadyAds(), new RecordingAnalytics()), config);
	}

	/** Hands the stand-ins to LorroLix and returns the game to start. */
	public static VGame newGame(UnpaidStore store, ReadyAds ads, RecordingAnalytics analytics) {
		LorroLix.loginService = new LoginServiceImpl(new LocalSignIn());
		LorroLix.billingService = new BillingServiceImpl(store);
		LorroLix.adService = new AdServiceHandler(ads);
		LorroLix.analysisSevice = new AnalysisService(analytics);
		return new VGame();
	}
}
