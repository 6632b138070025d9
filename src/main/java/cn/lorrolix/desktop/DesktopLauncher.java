/*
 * Runs the game on the LWJGL3 desktop backend. newGame assigns the login, billing, ad, analytics
 * and store-launch handlers on LorroLix and StoreLauncher, then creates VGame. main opens a 450 by
 * 960 window with a custom input that supplies text entry. The handlers are set before the
 * Lwjgl3Application constructor is called, and that constructor starts the loop that calls create.
 */
package cn.lorrolix.desktop;

import app.StoreLauncher;
import app.billing.BillingServiceImpl;
import app.service.AnalysisService;

import cn.lorrolix.frame.VGame;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Window;
import com.lorrolix.common.LorroLix;

import desktop.BrowserLauncher;
import desktop.LocalSignIn;
import desktop.ReadyAds;
import desktop.RecordingAnalytics;
import desktop.TextInputBox;
import desktop.UnpaidStore;

import login.LoginServiceImpl;

import platform.ActivityHolder;
import platform.AdServiceHandler;

/**
 * Starts the game in a desktop window. It fills the service slots that the phone's start filled, with the
 * desktop stand-ins for sign-in, billing, ads, analytics and the store app (store links open through
 * Gdx.net), and asks for text in a box of its own (TextInputBox).
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Bubble Shooter");
		// a phone's tall screen: the stage grows to 1536 high, and the banner strip and the level's top bar
		// sit above the 1280-high play area, clear of the board's rows (Board.row1Y down)
		config.setWindowedMode(450, 960);
		// a phone's 60 frames a second; the screens count their time in whole milliseconds a frame
		config.setForegroundFPS(60);
		// Overriding createInput replaces the backend's input with TextInputBox, which is built
		// around the window it serves.
		new Lwjgl3Application(newGame(new UnpaidStore(), new ReadyAds(), new RecordingAnalytics()), config) {
			@Override
			public Lwjgl3Input createInput(Lwjgl3Window window) {
				return new TextInputBox(window);
			}
		};
		// the game's loop has ended (Quit): the timers that the game started don't keep the process alive
		System.exit(0);
	}

	/** Hands the stand-ins to LorroLix and returns the game to start. */
	public static VGame newGame(UnpaidStore store, ReadyAds ads, RecordingAnalytics analytics) {
		// All of these static slots are filled before new VGame(), so they are already set when
		// create runs on the loop.
		LorroLix.loginService = new LoginServiceImpl(new LocalSignIn());
		LorroLix.billingService = new BillingServiceImpl(store);
		LorroLix.adService = new AdServiceHandler(ads);
		LorroLix.analysisSevice = new AnalysisService(analytics);
		StoreLauncher.handler = new ActivityHolder(new BrowserLauncher());
		return new VGame();
	}
}
