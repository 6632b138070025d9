/*
 * Owns screen switching and the frame loop. Three slots work together: currScreen is the active
 * screen, prevScreen is a loading screen still drawn over it, and leftScreen is the screen
 * goScreen left, which keeps acting under the loading screen. A screen that leaves a slot goes
 * into retired and is disposed at the start of the next render, so nothing is freed during the
 * frame that released it. Settings are merged from the class-path file, system properties, the
 * environment and stored remote config before screen size and resources are set up.
 */
package cn.lorrolix.frame;

import app.DelegatingWrapper;
import app.UserStore;
import app.rest.AppState;
import app.util.ConfigHolder;
import app.util.SoundPlayer;

import cn.lorrolix.screens.LogoScreen;
import cn.lorrolix.screens.PhaseLoadingScreen;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.lorrolix.common.Localization;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResourceLoader;

import display.ScreenSize;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import util.ScreenLoader;
import v4.Logger;

/**
 * The game. create() reads settings.properties into ConfigHolder, sets up LorroLix's localization and
 * resource loader, ScreenSize and SoundPlayer, then shows LogoScreen. The launcher fills LorroLix's
 * platform and service slots before handing the game to the backend.
 * <p>
 * Screens: setScreen(Class) builds a screen and switches to it at once; goScreen(Class[, Map]) builds
 * it, shows PhaseLoadingScreen while its resources load, and lets that screen switch on; the screen it
 * leaves goes on under PhaseLoadingScreen until then. A screen that is left is disposed at the start of
 * the next frame.
 */
public class VGame extends Game {
	public static final String SETTINGS_FILE = "settings.properties";

	/** The image behind the banner ad, drawn at the top of the screen while showBannerBg is set. */
	public Image bannerBg;
	public ShapeRenderer shapeRenderer;

	private final Map<String, Object> data = new HashMap<>();
	private final List<VScreen> retired = new ArrayList<>();
	private VScreen currScreen;
	/** A loading screen still drawn over the current screen until hidePrevScreen. */
	private VScreen prevScreen;
	/**
	 * The screen that goScreen left: it acts and is drawn under PhaseLoadingScreen until the next screen
	 * shows, so that what it started finishes (a guide step closes 0.2 s after the tap that left it).
	 */
	private VScreen leftScreen;
	/** The screen class left by the last goScreen, whose resources unloadPrevResources frees. */
	private Class<?> leftScreenClass;
	private boolean showBannerBg;
	private SpriteBatch batch;
	private Viewport viewport;

	@Override
	public void create() {
		// The game is registered first, so anything create triggers can already reach it through
		// GameHolder.
		GameHolder.set(this);
		// Settings are loaded before AppState's config and ScreenSize read them.
		loadSettings();
		AppState.config = AppState.loadConfig();
		Map<String, String> settings = ConfigHolder.getInstance().values;
		ScreenSize.SCREEN_NAME = settings.getOrDefault("SCREEN_NAME", ScreenSize.SCREEN_NAME);
		// prefsPrefix falls back to the SCREEN_NAME just resolved, not to a setting of its own.
		ScreenSize.prefsPrefix = settings.getOrDefault("prefsPrefix", ScreenSize.SCREEN_NAME);
		// parseBoolean gives false for a missing key, so debug and unlockAll are off unless set to
		// true, in any letter case.
		ScreenSize.debug = Boolean.parseBoolean(settings.get("debug"));
		ScreenSize.unlockAll = Boolean.parseBoolean(settings.get("unlockAll"));
		// ScreenSize is fitted to the real window before the viewports below read its width and
		// height.
		ScreenSize.fit(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// BACK is caught so the platform does not close the app; VScreen's key adapter turns it
		// into back().
		Gdx.input.setCatchKey(Input.Keys.BACK, true);

		LorroLix.localization = new Localization(savedLocale());
		LorroLix.resourceLoader = new ResourceLoader();
		LorroLix.resourceLoader.load("values/");
		LorroLix.resourceLoader.load(ResourceLoader.FONT_LIST);
		SoundPlayer.init();

		shapeRenderer = new ShapeRenderer();
		batch = new SpriteBatch();
		viewport = new FitViewport(ScreenSize.width, ScreenSize.height);
		// Passing true keeps the camera centred on the fixed-size world. The banner background is
		// drawn through this viewport.
		viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		// The first screen skips the loading screen and is shown at once.
		setScreen(LogoScreen.class);
	}

	/**
	 * settings.properties from the class path. A value that the last remote config fetch stored
	 * (RemoteConfigStore) takes the place of the file's default of the same name; a system property or
	 * environment variable of the same name wins over both, even when it gives the file's own value.
	 */
	private static void loadSettings() {
		Properties properties = new Properties();
		// A missing file gives a null stream rather than an exception. A read error is logged, and
		// the game continues with whatever properties were loaded.
		try (InputStream in = VGame.class.getClassLoader().getResourceAsStream(SETTINGS_FILE)) {
			if (in != null) {
				properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			} else {
				Logger.warn("VGame - no " + SETTINGS_FILE + " on the class path");
			}
		} catch (Exception e) {
			Logger.error("VGame - cannot read " + SETTINGS_FILE, e);
		}
		Map<String, String> values = ConfigHolder.getInstance().values;
		List<String> fromFile = new ArrayList<>();
		// Only keys present in the file are looked up, so a system property or environment
		// variable whose name the file lacks is ignored.
		for (String key : properties.stringPropertyNames()) {
			String value = System.getProperty(key);
			if (value == null) {
				value = System.getenv(key);
			}
			if (value == null) {
				value = properties.getProperty(key);
				// fromFile records the keys that fell back to the file's value; only these may be
				// replaced by a stored remote value.
				fromFile.add(key);
			}
			values.put(key, value);
		}
		// The preferences name uses SCREEN_NAME as already resolved from the file or an override:
		// a SCREEN_NAME of X reads X_remoteConfig.
		Map<String, ?> remote = Gdx.app.getPreferences(values.getOrDefault("SCREEN_NAME", ScreenSize.SCREEN_NAME) + "_remoteConfig").get();
		for (String key : fromFile) {
			// Only string values replace the file value; a number or boolean stored under the same
			// key leaves it as it is.
			if (remote.get(key) instanceof String) {
				values.put(key, (String) remote.get(key));
			}
		}
	}

	/** The language the player chose (LanguageDialog saves it), else the system's. */
	private static Locale savedLocale() {
		String language = UserStore.getInstance().settings.getString("language", "");
		Locale system = Locale.getDefault();
		// The saved language keeps the system's country. Example: a saved "fr" on a system locale
		// of en_US gives fr_US.
		return language.isEmpty() ? system : new Locale(language, system.getCountry());
	}

	/** Work the first start kicks off (LogoScreen): refreshing the remote config, at most hourly. */
	public void initTasks() {
		try {
			// The instance is not kept, so any effect comes from its constructor. Only runtime
			// exceptions are caught, and they are logged, not rethrown.
			new DelegatingWrapper(2);
		} catch (RuntimeException e) {
			Logger.error("initTasks() - remote config", e);
		}
	}

	// ---- screens ----

	public VScreen getCurrScreen() {
		return currScreen;
	}

	/** Builds the screen and shows it at once. */
	public void setScreen(Class<? extends VScreen> type) {
		VScreen screen = newScreen(type);
		// This path hands in no context map, so a screen shown this way must accept null.
		screen.setContextMap(null);
		screen.initProperties();
		// Unlike goScreen, nothing waits for the queued resources before the stage and UI are
		// built.
		screen.loadResources();
		setScreen(screen, true);
	}

	public void goScreen(Class<? extends VScreen> type) {
		goScreen(type, null);
	}

	/** Builds the screen, then shows PhaseLoadingScreen until the screen's resources are loaded. */
	public void goScreen(Class<? extends VScreen> type, Map<String, Object> contextMap) {
		VScreen target = newScreen(type);
		target.setContextMap(contextMap);
		target.initProperties();
		// The class is recorded before the switch so unloadPrevResources can later free the
		// departing screen's assets.
		leftScreenClass = currScreen != null ? currScreen.getClass() : null;
		PhaseLoadingScreen loading = new PhaseLoadingScreen(this);
		// The target is handed over before the loading screen is shown, because the loading screen
		// switches to it once loading ends.
		loading.loadScreen = target;
		loading.initProperties();
		loading.loadResources();
		setScreen(loading, false);
		// The old current screen, which setScreen parked in prevScreen, is moved into leftScreen.
		// It is then drawn under the loading screen rather than over it.
		leftScreen = prevScreen;
		prevScreen = null;
		target.loadResources();
	}

	/**
	 * Shows a screen whose properties are set: builds its stage and UI and makes it current. The screen
	 * left is disposed when hidePrev is set; otherwise it stays drawn over the new one until
	 * hidePrevScreen().
	 */
	public void setScreen(VScreen screen, boolean hidePrev) {
		VScreen old = currScreen;
		// A screen still in leftScreen means another switch came before loading finished. It and
		// any overlay are retired rather than disposed, because they may still be rendering this
		// frame.
		if (leftScreen != null) {
			retire(leftScreen);
			leftScreen = null;
		}
		if (prevScreen != null) {
			retire(prevScreen);
			prevScreen = null;
		}
		if (old != null) {
			old.hide();
		}
		// Input is detached until the new screen's show installs its own, so no event reaches a
		// half-built stage.
		Gdx.input.setInputProcessor(null);
		currScreen = screen;
		// Game.screen is also set so that the base class's pause and resume reach the current
		// screen.
		this.screen = screen;
		// Each screen starts without the banner strip; one that shows ads turns it on (setShowBannerBg).
		showBannerBg = false;
		screen.initStage();
		screen.initScreenUIs();
		screen.bindListeners();
		screen.initAudios();
		screen.show();
		// The new stage's viewport is sized to the window before its first draw.
		screen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		if (old != null) {
			if (hidePrev) {
				retire(old);
			} else {
				// The old screen stays drawn on top until hidePrevScreen; goScreen moves it to
				// leftScreen instead.
				prevScreen = old;
			}
		}
	}

	/** Disposes the screen left by setScreen(screen, false). */
	public void hidePrevScreen() {
		if (prevScreen != null) {
			retire(prevScreen);
			prevScreen = null;
		}
	}

	/** Unloads what the screen left by the last goScreen loaded and the current screen does not list. */
	public void unloadPrevResources() {
		// Unloading is skipped when the new screen has the same class, since its resources are
		// still in use. The class is cleared in every case, so a second call unloads nothing.
		if (leftScreenClass != null && currScreen != null && leftScreenClass != currScreen.getClass()) {
			ScreenLoader.getInstance().unload(leftScreenClass.getName());
		}
		leftScreenClass = null;
	}

	private VScreen newScreen(Class<? extends VScreen> type) {
		try {
			// Every screen class needs a public constructor that takes VGame. Without one this
			// throws IllegalStateException with the reflective cause attached.
			return type.getConstructor(VGame.class).newInstance(this);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot create screen " + type.getName(), e);
		}
	}

	private void retire(VScreen screen) {
		// The current screen is never queued, and duplicates are skipped, so each screen is
		// disposed once per queue.
		if (screen != currScreen && !retired.contains(screen)) {
			retired.add(screen);
		}
	}

	// ---- data handed between screens ----

	public void putData(String key, Object value) {
		data.put(key, value);
	}

	public boolean getBooleanValue(String key, boolean defValue) {
		return VUtil.getBooleanValue(data, key, defValue);
	}

	// ---- banner background ----

	public void setShowBannerBg(boolean show) {
		showBannerBg = show;
	}

	// ---- application life cycle ----

	@Override
	public void render() {
		// Disposal runs before anything is drawn, so screens retired during the last frame are
		// freed only after that frame stopped using them.
		for (VScreen screen : retired) {
			screen.dispose();
		}
		retired.clear();
		float delta = Gdx.graphics.getDeltaTime();
		// prevScreen is read before rendering, because the current screen may call setScreen or
		// hidePrevScreen during this frame.
		VScreen overlay = prevScreen;
		// While a left screen remains, it renders the full frame, clearing included, and the
		// loading screen's stage is drawn over it without clearing.
		if (leftScreen != null) {
			leftScreen.render(delta);
			currScreen.renderStage(delta);
		} else if (currScreen != null) {
			currScreen.render(delta);
		}
		// The banner image is drawn after the screens, through the game's own viewport, from
		// bannerOffset to the top. Example: with a height of 1536 and an offset of 1280, the strip
		// is 256 high.
		if (showBannerBg && bannerBg != null) {
			viewport.apply();
			batch.setProjectionMatrix(viewport.getCamera().combined);
			batch.begin();
			bannerBg.setBounds(0, ScreenSize.bannerOffset, ScreenSize.width, ScreenSize.height - ScreenSize.bannerOffset);
			bannerBg.draw(batch, 1);
			batch.end();
		}
		// A screen that became the overlay during this frame was drawn already.
		if (overlay != null && overlay == prevScreen) {
			overlay.renderStage(delta);
		}
	}

	@Override
	public void resize(int width, int height) {
		// The game viewport and every live screen, including the overlay and the left screen, are
		// refitted to the new size.
		viewport.update(width, height, true);
		if (currScreen != null) {
			currScreen.resize(width, height);
		}
		if (prevScreen != null) {
			prevScreen.resize(width, height);
		}
		if (leftScreen != null) {
			leftScreen.resize(width, height);
		}
	}

	@Override
	public void pause() {
		// Music is paused before Game.pause passes the pause on to the screen.
		SoundPlayer.pauseMusic();
		super.pause();
	}

	@Override
	public void resume() {
		super.resume();
		// Music resumes only if a track was current, at the volume SoundPlayer kept.
		if (SoundPlayer.currentMusic != null) {
			SoundPlayer.resumeMusic(SoundPlayer.currentMusic, SoundPlayer.musicVolume, true);
		}
	}

	@Override
	public void dispose() {
		// Each slot is disposed separately. VScreen.dispose ignores a second call, so a screen
		// reachable from two slots is freed once.
		for (VScreen screen : retired) {
			screen.dispose();
		}
		retired.clear();
		if (prevScreen != null) {
			prevScreen.dispose();
		}
		if (leftScreen != null) {
			leftScreen.dispose();
		}
		if (currScreen != null) {
			currScreen.dispose();
		}
		SoundPlayer.stopAll();
		shapeRenderer.dispose();
		batch.dispose();
		// The asset manager is disposed last, after the screens that may still draw its textures.
		LorroLix.resourceLoader.assetManager.dispose();
	}
}
