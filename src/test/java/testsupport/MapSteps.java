/*
 * Moves a fresh game from the menu to the level map, then finds, taps and waits on dialogs there
 * by type and name. toMap writes passLevel and any extra settings before play is tapped, so the
 * map builds from them. The lookup helpers search the current stage depth first on the game
 * thread. links swaps Gdx.net for a recorder whose list the tests inspect, and winLevel ends a
 * level by setting its result directly instead of playing it.
 */
package testsupport;

import static testsupport.GameHarness.*;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

import app.UserStore;
import app.dialog.VipDialog;
import app.widget.TipDialog;
import app.level.BoardView;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.LevelScreen;

/** Steps to the level map and into its dialogs, for the tests of the map's jobs. */
public final class MapSteps {
	public static final String SETTINGS = "BubbleShooterFruit_gameSetting";

	private MapSteps() {
	}

	/**
	 * A new game played from the menu to the level map with passLevel levels passed; before (may be null) edits the
	 * settings first. The VIP offer the map shows from level 9 on is closed.
	 */
	public static Preferences toMap(int passLevel, Consumer<Preferences> before) {
		// Starts a clean game first, so the settings written next are the only ones saved.
		startToMenu();
		Preferences settings = prefs(SETTINGS);
		run(() -> {
			settings.putInteger("passLevel", passLevel);
			if (before != null) {
				before.accept(settings);
			}
			// Written and flushed on the game thread before the map is opened.
			settings.flush();
		});
		click("play");
		until(() -> screen() instanceof LevelScreen, 600);
		// Twenty frames give the map's opening dialogs time to show before the VIP check.
		frames(20);
		if (dialog(VipDialog.class) != null) {
			tap(at(VipDialog.class, "close"));
		}
		return settings;
	}

	/** The first actor of that type on the current stage; on the game thread (in until, run, call). */
	public static <T extends Actor> T onStage(Class<T> type) {
		return search(screen().stage.getRoot(), type);
	}

	private static <T extends Actor> T search(Group group, Class<T> type) {
		for (Actor child : group.getChildren()) {
			// A matching actor is returned without looking inside it; otherwise groups are
			// searched depth first in child order.
			T found = type.isInstance(child) ? type.cast(child) : child instanceof Group ? search((Group) child, type) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	public static <T extends Actor> T dialog(Class<T> type) {
		return call(() -> onStage(type));
	}

	/** The actor of that name inside the first actor of that type. */
	public static Actor at(Class<? extends Group> type, String name) {
		// With no actor of that type on the stage this throws NullPointerException, rethrown by
		// call; a missing name gives null.
		return call(() -> onStage(type).findActor(name));
	}

	/** Taps the actor and plays a few frames. */
	public static void tap(Actor actor) {
		click(actor);
		// Three frames after the tap, one more than click(String) plays.
		frames(3);
	}

	public static void untilClosed(Class<? extends Actor> type) {
		until(() -> onStage(type) == null, 300);
	}

	public static void untilVisible(Class<? extends Group> type, String name) {
		until(() -> onStage(type) != null && onStage(type).findActor(name).isVisible(), 300);
	}

	/** Waits for the level to start, then wins it: its goal reached and no moves left, the level's judge ends it. */
	public static void winLevel() {
		until(() -> screen() instanceof GameScreen, 300);
		// Thirty frames let the board view appear before it is looked up.
		frames(30);
		BoardView board = findByType(BoardView.class);
		run(() -> {
			// Marks the goal as met and no moves left, then has the board judge the result.
			board.gameState.state.targetPair.achieved = board.gameState.state.targetPair.targetCount;
			board.gameState.state.movesLeft = 0;
			board.handleResult();
		});
	}

	/** The text of the message (TipDialog) on the stage, or null. */
	public static String tip() {
		return call(() -> {
			TipDialog tip = onStage(TipDialog.class);
			return tip == null ? null : tip.label.getText().toString();
		});
	}

	/**
	 * From now on Gdx.net.openURI records the links the game opens (a browser or store page) instead of opening
	 * them; returns the list, emptied.
	 */
	public static List<String> links() {
		run(() -> {
			// Installed only once; later calls reuse it and just empty its list.
			if (!(Gdx.net instanceof LinkRecorder)) {
				Gdx.net = new LinkRecorder();
			}
		});
		LinkRecorder.opened.clear();
		// The list is static and shared: every later openURI appends to it, so a test reads it
		// after the step that opens a link.
		return LinkRecorder.opened;
	}

	private static class LinkRecorder extends HeadlessNet {
		/**
		 * A copy-on-write list, because the game thread adds to it while the test thread reads it.
		 */
		static final List<String> opened = new CopyOnWriteArrayList<>();

		LinkRecorder() {
			super(new HeadlessApplicationConfiguration());
		}

		@Override
		public boolean openURI(String uri) {
			opened.add(uri);
			// Reports the link as opened without opening anything.
			return true;
		}
	}

	public static int coins() {
		return call(() -> UserStore.getInstance().getCoins());
	}
}
