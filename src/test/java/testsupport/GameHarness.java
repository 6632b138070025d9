/*
 * Boots the game headlessly for end-to-end tests and keeps a single backend alive across them. The
 * first start creates the application, a temporary preferences folder, the record server and a GL
 * mock, and snapshots the game's static fields. Each later start disposes the running game and
 * puts those statics back. A clean start also wipes preferences and server tables, and every start
 * then builds a new game with new UnpaidStore, ReadyAds and RecordingAnalytics objects. Tests
 * block on call, which posts work to the backend's thread and waits up to 60 seconds. frames and
 * until advance rendering in fixed 1/30 s steps, and the finders and touch helpers read the
 * current screen's stage on that thread.
 */
package testsupport;

import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.withSettings;

import cn.lorrolix.desktop.DesktopLauncher;
import cn.lorrolix.frame.VGame;
import cn.lorrolix.frame.VScreen;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.ObjectMap;

import desktop.ReadyAds;
import platform.AdServiceHandler;
import recordserver.RecordServer;
import desktop.RecordingAnalytics;
import desktop.UnpaidStore;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.mockito.stubbing.Answer;

/**
 * Runs the game the way the desktop launcher does, on libGDX's headless backend with a mocked GL, one
 * game per test on a clean slate (fresh preferences, the game's static state as it was before the first
 * game). All game code runs on the backend's thread: {@link #run}, {@link #call} and {@link #frames}
 * hand work to it and wait; the game's own posted runnables run there between frames.
 */
public final class GameHarness {
	/**
	 * Every frame passes this fixed delta, so 30 frames advance the game by one second regardless
	 * of the wall clock.
	 */
	public static final float FRAME = 1 / 30f;
	/**
	 * Created once and reused by every test; only the game inside it is replaced.
	 */
	private static HeadlessApplication app;
	/**
	 * Pairs of (field, value) taken before the first game; restoreStatics writes them back before
	 * each new one.
	 */
	private static final List<Object[]> statics = new ArrayList<>();

	/**
	 * Replaced on every start. Tests reach the current game and its store, ads and analytics
	 * objects through these fields.
	 */
	public static VGame game;
	public static UnpaidStore store;
	public static ReadyAds ads;
	public static RecordingAnalytics analytics;

	private GameHarness() {
	}

	/** Starts a new game (LogoScreen) on a clean slate. */
	public static void start() {
		start(true);
	}

	/** Starts the game again on the preferences and records that it left (the player's next start), to the menu. */
	public static void restartToMenu() {
		// Keeps preferences and server records (clean is false), so the new game sees what the
		// previous one saved.
		start(false);
		until(() -> screen() instanceof cn.lorrolix.screens.MenuScreen, 600);
	}

	private static void start(boolean clean) {
		// The backend, preferences folder and server are set up only on the first start; later
		// starts reuse them.
		if (app == null) {
			HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
			// The backend's own listener is empty, so its loop only runs posted work. 200 loops a
			// second keeps the wait inside each call short.
			config.updatesPerSecond = 200;
			try {
				// A new temporary folder per JVM, so preferences from earlier test runs are never
				// read.
				config.preferencesDirectory = Files.createTempDirectory("prefs").toString() + "/";
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			// Started before any game is created, so the URL_ system properties already point at
			// it.
			startRecordServer();
			// An empty listener. The game is not the application's listener: it is created and
			// rendered by hand inside run and frames.
			app = new HeadlessApplication(new ApplicationAdapter() {
			}, config) {
				// the headless backend has no clipboard; this one keeps the text in memory
				final com.badlogic.gdx.utils.Clipboard clipboard = new com.badlogic.gdx.utils.Clipboard() {
					String contents;

					public boolean hasContents() {
						return contents != null;
					}

					public String getContents() {
						return contents;
					}

					public void setContents(String text) {
						contents = text;
					}
				};

				@Override
				public com.badlogic.gdx.utils.Clipboard getClipboard() {
					return clipboard;
				}
			};
			// Set after the backend is constructed, so every graphics call from the game lands on
			// the mock.
			Gdx.gl = Gdx.gl20 = mockGl();
			// Runs once on the game thread before any game has been created, so it records the
			// statics' first values.
			run(GameHarness::snapshotStatics);
		}
		run(() -> {
			// The previous game is disposed first, then the statics are reset, then a new game is
			// built, all on the game thread.
			if (game != null) {
				game.dispose();
			}
			restoreStatics();
			if (clean) {
				clearPreferences();
				clearRecords();
			}
			// New store, ads and analytics objects for each game, so recorded events never carry
			// over between tests.
			store = new UnpaidStore();
			ads = new ReadyAds();
			analytics = new RecordingAnalytics();
			game = DesktopLauncher.newGame(store, ads, analytics);
			game.create();
		});
	}

	/** An ad service with no rewarded ad loaded, as when the ad network has none to give. */
	public static AdServiceHandler noAdReady() {
		// A ReadyAds that only denies having a rewarded ad loaded; everything else behaves as
		// ReadyAds does.
		return new AdServiceHandler(new ReadyAds() {
			@Override
			public boolean isRewardedAdLoaded() {
				return false;
			}
		});
	}

	/** Starts a new game and plays frames until the menu is up. */
	public static void startToMenu() {
		start();
		until(() -> screen() instanceof cn.lorrolix.screens.MenuScreen, 600);
	}

	public static void run(Runnable task) {
		// Wraps the runnable as a Callable returning null, so it shares call's waiting and
		// exception handling.
		call(() -> {
			task.run();
			return null;
		});
	}

	/** The record server stand-in on a free port; the settings' URL_* and API_KEY are pointed at it. */
	private static void startRecordServer() {
		try (java.io.InputStream in = GameHarness.class.getClassLoader().getResourceAsStream("settings.properties")) {
			java.util.Properties settings = new java.util.Properties();
			settings.load(in);
			// Port 0 lets the server pick a free port. The server gets the same API key that the
			// settings hold.
			int port = RecordServer.start(0, settings.getProperty("API_KEY"));
			// Each URL_ key keeps only its path. The scheme, host and port are replaced by the
			// local server's, and the result is set as a system property of the same name.
			for (String key : settings.stringPropertyNames()) {
				if (key.startsWith("URL_")) {
					java.net.URI uri = java.net.URI.create(settings.getProperty(key));
					System.setProperty(key, "http://127.0.0.1:" + port + uri.getPath());
				}
			}
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static <T> T call(Callable<T> task) {
		CompletableFuture<T> result = new CompletableFuture<>();
		// The task runs on the backend thread between loop iterations, and its result or exception
		// comes back through the future.
		app.postRunnable(() -> {
			try {
				result.complete(task.call());
			} catch (Throwable t) {
				result.completeExceptionally(t);
			}
		});
		try {
			// Blocks the test thread for up to 60 seconds. A stuck game thread gives a
			// TimeoutException, which is rethrown as IllegalStateException.
			return result.get(60, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			// Runtime exceptions from the task keep their type. Anything else, errors such as
			// AssertionError included, is wrapped in IllegalStateException with the original as
			// cause.
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
					: new IllegalStateException(e.getCause());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Plays n frames of {@link #FRAME} seconds each. */
	public static void frames(int n) {
		// Each frame is its own call, so the game's posted runnables can run between frames.
		for (int i = 0; i < n; i++) {
			run(() -> {
				// Forced to FRAME right before render, so the game sees the same step every frame.
				setDelta(FRAME);
				game.render();
			});
		}
	}

	/** Plays frames until the condition holds (checked on the game's thread); fails after max frames. */
	public static void until(BooleanSupplier condition, int max) {
		for (int i = 0; i < max; i++) {
			// The condition is checked before each frame, so one that already holds costs no
			// frame. For example, a max of 600 allows 20 seconds of game time.
			if (call(condition::getAsBoolean)) {
				return;
			}
			frames(1);
		}
		// The message names the current screen, showing where the game stopped.
		throw new AssertionError("condition not reached in " + max + " frames; screen " + call(GameHarness::screen));
	}

	public static VScreen screen() {
		return game.getCurrScreen();
	}

	/** The actor of that name on the current screen's stage (dialogs included), or null. */
	public static <T extends Actor> T find(String name) {
		// Group.findActor checks the root's direct children before searching inside groups, so the
		// shallowest match wins.
		return call(() -> screen().stage.getRoot().findActor(name));
	}

	/** The first actor of that class on the current stage, or null. */
	public static <T extends Actor> T findByType(Class<T> type) {
		return call(() -> findByType(screen().stage.getRoot(), type));
	}

	/**
	 * Depth first in child order: a matching child is returned before its own children or later
	 * siblings are looked at.
	 */
	private static <T extends Actor> T findByType(Group group, Class<T> type) {
		for (Actor child : group.getChildren()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			if (child instanceof Group) {
				T found = findByType((Group) child, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Taps the actor at its centre: touch down, then touch up, as the stage would deliver them. */
	public static void click(Actor actor) {
		run(() -> {
			// Checked on the game thread, so a missing actor surfaces from call as an
			// IllegalStateException wrapping this AssertionError.
			if (actor == null) {
				throw new AssertionError("no actor to click");
			}
			// The centre in stage coordinates, since the events carry stage positions.
			Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
			for (InputEvent.Type type : new InputEvent.Type[] { InputEvent.Type.touchDown, InputEvent.Type.touchUp }) {
				InputEvent event = new InputEvent();
				event.setType(type);
				event.setStage(actor.getStage());
				event.setStageX(c.x);
				event.setStageY(c.y);
				event.setPointer(0);
				event.setButton(0);
				// Fired straight at the actor without a hit test, so an actor covered by another
				// still gets the tap, with down and up at the same point.
				actor.fire(event);
			}
		});
	}

	/** Taps the actor of that name on the current screen and plays a few frames. */
	public static void click(String name) {
		Actor actor = find(name);
		if (actor == null) {
			throw new AssertionError("no actor " + name + " on " + call(GameHarness::screen));
		}
		click(actor);
		// Two frames let the tap's effects begin before the next step.
		frames(2);
	}

	/** A finger on the stage (hit test and touch focus as on the device): 'd' down, 'm' move, 'u' up. */
	public static void touch(char type, Vector2 at) {
		run(() -> {
			Stage st = screen().stage;
			// The viewport is updated to the stage's own size, so the conversion below and the
			// stage's own unprojection agree on the point.
			st.getViewport().update((int) st.getWidth(), (int) st.getHeight(), true);
			// cpy leaves the caller's vector unchanged.
			Vector2 p = st.stageToScreenCoordinates(at.cpy());
			if (type == 'd') {
				// Goes through the stage's own input handling, so its hit test picks the top actor
				// and touch focus carries the later move and up to it.
				st.touchDown((int) p.x, (int) p.y, 0, 0);
			} else if (type == 'm') {
				st.touchDragged((int) p.x, (int) p.y, 0);
			} else {
				st.touchUp((int) p.x, (int) p.y, 0, 0);
			}
		});
	}

	public static Vector2 centre(Actor a) {
		return call(() -> a.localToStageCoordinates(new Vector2(a.getWidth() / 2, a.getHeight() / 2)));
	}

	/** Drags from one actor onto another: down, two moves a little apart (the screen skips the first 50 ms), up. */
	public static void drag(Actor from, Actor to) throws InterruptedException {
		touch('d', centre(from));
		touch('m', centre(to));
		// Real time, not frames, passes here, since the 50 ms the screen skips is measured on the
		// clock; the second move is the one that counts.
		Thread.sleep(60);
		touch('m', centre(to));
		touch('u', centre(to));
	}

	public static Preferences prefs(String name) {
		// Gdx.app.getPreferences returns the backend's cached object for a name, the same one
		// clearPreferences empties.
		return call(() -> Gdx.app.getPreferences(name));
	}

	private static void setDelta(float delta) {
		try {
			// Looks the field up on the runtime class of Gdx.graphics, the headless backend's
			// graphics object.
			Field field = Gdx.graphics.getClass().getDeclaredField("deltaTime");
			field.setAccessible(true);
			field.setFloat(Gdx.graphics, delta);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A GL that accepts everything: shaders compile and link, objects get handle 1. */
	private static GL20 mockGl() {
		Answer<Object> answer = invocation -> {
			String name = invocation.getMethod().getName();
			// Status queries write 1 for compile and link status, and 0 for the active attribute
			// and uniform counts, so shader programs find nothing to look up.
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = invocation.getArgument(1);
				boolean count = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
				((IntBuffer) invocation.getArgument(2)).put(0, count ? 0 : 1);
				return null;
			}
			if (name.startsWith("glCreate") || name.startsWith("glGen")) {
				// Every created or generated GL object gets handle 1.
				return 1;
			}
			if (name.equals("glGetShaderInfoLog") || name.equals("glGetProgramInfoLog")) {
				// Empty logs, so no compile error is reported.
				return "";
			}
			// Everything else returns Mockito's defaults: 0, false or null.
			return org.mockito.Answers.RETURNS_DEFAULTS.answer(invocation);
		};
		return mock(GL20.class, withSettings().stubOnly().defaultAnswer(answer)); // stub only: no record of the calls
	}

	private static void clearPreferences() {
		try {
			Field field = HeadlessApplication.class.getDeclaredField("preferences");
			field.setAccessible(true);
			@SuppressWarnings("unchecked")
			ObjectMap<String, Preferences> open = (ObjectMap<String, Preferences>) field.get(app);
			// Only preferences the backend has already opened are in its map. Each one is cleared
			// and flushed, so its file is emptied as well.
			for (Preferences preferences : open.values()) {
				preferences.clear();
				preferences.flush();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Empties the record server's tables. */
	public static void clearRecords() {
		try {
			Field field = RecordServer.class.getDeclaredField("tables");
			field.setAccessible(true);
			// Cleared while holding the RecordServer class monitor, so it cannot interleave with
			// code synchronized on that class.
			synchronized (RecordServer.class) {
				((java.util.Map<?, ?>) field.get(null)).clear();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Records the game's non-final static fields as they are before the first game. */
	private static void snapshotStatics() {
		Path classes;
		try {
			// The location VGame was loaded from, walked below as a directory of .class files.
			classes = Paths.get(VGame.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		} catch (java.net.URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		try (Stream<Path> files = Files.walk(classes)) {
			files.filter(p -> p.toString().endsWith(".class")).forEach(p -> {
				// Turns a path such as cn/lorrolix/frame/VGame.class into the class name
				// cn.lorrolix.frame.VGame.
				String name = classes.relativize(p).toString().replace(File.separatorChar, '.');
				name = name.substring(0, name.length() - ".class".length());
				// Classes under these library prefixes are skipped, so only the remaining classes'
				// statics are recorded.
				if (name.startsWith("com.google.") || name.startsWith("com.facebook.") || name.startsWith("com.android.")
						|| name.startsWith("androidx.") || name.startsWith("android.")) {
					return;
				}
				try {
					// Loaded without running its static initializer; reading a static field below
					// still initializes the class.
					Class<?> type = Class.forName(name, false, GameHarness.class.getClassLoader());
					for (Field field : type.getDeclaredFields()) {
						int mods = field.getModifiers();
						// Only non-final, non-synthetic statics are recorded, since final ones
						// cannot be written back by restoreStatics.
						if (Modifier.isStatic(mods) && !Modifier.isFinal(mods) && !field.isSynthetic()) {
							field.setAccessible(true);
							// Recorded by reference. An object held by a static is restored as the
							// same object, with whatever state a game later put into it.
							statics.add(new Object[] { field, field.get(null) });
						}
					}
				} catch (Throwable ignored) {
					// a class that can't be loaded here holds no state a game could have changed
				}
			});
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Runs before each game, writing values back in snapshot order.
	 */
	private static void restoreStatics() {
		for (Object[] entry : statics) {
			try {
				((Field) entry[0]).set(null, entry[1]);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
	}
}
