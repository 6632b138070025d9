/*
 * Plays levels with real touches for the end-to-end tests. shootOnce and shootAt wait until ready
 * reports a loaded shot, work out a stage point, and then press and release there through the
 * stage's hit test. aim scans every free, attached and reachable cell, floods the group of the
 * shot's type around it and scores the cell. It then stretches the direction to the best cell into
 * a point 450 units from the launch point. winByPlay repeats best shots until the level ends.
 * Helpers marked for the game thread must be called inside call, run or until.
 */
package testsupport;

import static testsupport.GameHarness.*;
import static testsupport.MapSteps.at;
import static testsupport.MapSteps.tap;

import app.dialog.BaseDialog;
import app.dialog.BoosterUnlockDialog;
import app.game.elements.Board;
import app.guide.GuideManager;
import app.game.elements.Element;
import app.game.elements.GameContext;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.SuccessScreen;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Plays a running level the way a player does: presses on the board at a point and lets go, which
 * the level's BoardInputListener turns into an aimed shot (LevelView.aimAt, then fire).
 */
public final class LevelPlay {
	/**
	 * Neighbour offsets (dx, dy) for even rows: the rows above and below are touched at x-1 and x.
	 */
	private static final int[][] EVEN = { { -1, 0 }, { 1, 0 }, { -1, -1 }, { 0, -1 }, { -1, 1 }, { 0, 1 } };
	/**
	 * For odd rows the rows above and below are touched at x and x+1. For example, (3, 1) touches
	 * (3, 0), (4, 0), (3, 2) and (4, 2).
	 */
	private static final int[][] ODD = { { -1, 0 }, { 1, 0 }, { 0, -1 }, { 1, -1 }, { 0, 1 }, { 1, 1 } };

	private LevelPlay() {
	}

	/** The running level's views (call on the game thread). */
	public static GameContext view() {
		return ((GameScreen) screen()).getView();
	}

	/** Starts the level from its button on the map and its dialog, confirming a booster it unlocks, until it takes a shot. */
	public static void playFromMap(int level) {
		click("level" + level);
		click("play");
		// Stops waiting once a shot is loaded or a dialog, such as a booster unlock, covers the
		// level.
		until(() -> screen() instanceof GameScreen && (ready() || dialog() != null), 900);
		if (call(() -> dialog() instanceof BoosterUnlockDialog)) {
			tap(at(BoosterUnlockDialog.class, "confirm"));
			// Only after the booster dialog is confirmed does the level take its first shot.
			until(() -> ready(), 300);
		}
	}

	/** True when a shot is loaded and the level takes input (call on the game thread). */
	public static boolean ready() {
		return screen() instanceof GameScreen && view().board.lost && !view().board.busy
				&& view().levelView.shotElement != null && view().levelView.trail != null;
	}

	/** The dialog open over the level (out of moves, failure, a booster unlocked...), or null. */
	public static BaseDialog dialog() {
		// Only the dialog layer's direct children are checked; the first BaseDialog among them is
		// returned.
		for (Actor a : view().dialogLayer.getChildren()) {
			if (a instanceof BaseDialog) {
				return (BaseDialog) a;
			}
		}
		return null;
	}

	/** The text of the guide (tutorial) step on the screen, or null (call on the game thread). */
	public static String guideText() {
		GuideManager guides = GuideManager.instance;
		// Null when there is no guide, it has no group, or the group is not on a stage.
		Label label = guides != null && guides.guideGroup != null && guides.guideGroup.getStage() != null
				? guides.guideGroup.findActor("textLabel") : null;
		return label != null ? label.getText().toString() : null;
	}

	/** Taps the guide (tutorial) on show where it lets a tap through to its target; the guide's text. */
	public static String tapGuide() {
		Group guide = call(() -> GuideManager.getInstance().guideGroup);
		String text = call(() -> ((Label) guide.findActor("textLabel")).getText().toString());
		click(call(() -> {
			for (Actor a : guide.getChildren()) {
				// The first child with a listener is taken as the tap target; if there is none,
				// click fails on the null.
				if (a.getListeners().size > 0) {
					return a;
				}
			}
			return null;
		}));
		frames(10);
		return text;
	}

	/** Presses at the stage point, holds for a moment (the aim needs 20 ms) and lets go. */
	public static void shoot(Vector2 at) {
		run(() -> press(InputEvent.Type.touchDown, at));
		try {
			// A real sleep between press and release, because the aim's 20 ms hold is measured in
			// time, not frames.
			Thread.sleep(40);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		run(() -> press(InputEvent.Type.touchUp, at));
	}

	/** A touch as the stage delivers it: to the actor under the point (the board when nothing covers it). */
	private static void press(InputEvent.Type type, Vector2 at) {
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStage(screen().stage);
		event.setStageX(at.x);
		event.setStageY(at.y);
		event.setPointer(0);
		event.setButton(0);
		// hit with touchable true returns the top touchable actor under the point. The fired event
		// bubbles up through its parents, so the board's listener sees it when no child handles
		// it.
		screen().stage.hit(at.x, at.y, true).fire(event);
	}

	/** Waits for the next shot, aims it (best or worst place) and shoots; false when no shot came. */
	public static boolean shootOnce(boolean best) {
		// Waits up to 900 frames for the next shot. A change of screen or a dialog ends the wait
		// early with false.
		for (int i = 0; i < 900 && !call(LevelPlay::ready); i++) {
			if (call(() -> !(screen() instanceof GameScreen) || dialog() != null)) {
				return false;
			}
			frames(1);
		}
		if (!call(LevelPlay::ready)) {
			return false;
		}
		shoot(call(() -> aim(best)));
		// Five frames let the shot leave before the next ready check.
		frames(5);
		return true;
	}

	/** Waits for the shot, shoots it towards the centre of cell (x, y) and waits until the board has settled. */
	public static void shootAt(int x, int y) {
		until(LevelPlay::ready, 900);
		shoot(call(() -> {
			Vector2 from = view().levelView.launchPoint;
			// A point 450 units from the launch point in the direction of the cell's centre; only
			// the direction is used.
			return view().boardView.cellCenterInStage(x, y).sub(from).setLength(450).add(from);
		}));
		frames(5);
		// Waits until the board takes input again, the screen changes or a dialog opens.
		until(() -> ready() || !(screen() instanceof GameScreen) || dialog() != null, 900);
	}

	/** Shoots at the best place until the level is won (the success screen shows); false if it is not. */
	public static boolean winByPlay(int maxShots) {
		// Empty body: the loop stops at maxShots or at the first shootOnce that finds no shot.
		for (int i = 0; i < maxShots && shootOnce(true); i++) {
		}
		until(() -> screen() instanceof SuccessScreen || screen() instanceof GameScreen && dialog() != null, 900);
		return screen() instanceof SuccessScreen;
	}

	/**
	 * The centre of the free cell a straight shot reaches that touches the biggest group of the
	 * loaded shot's kind (best) or none of it (worst, the lowest such cell).
	 */
	public static Vector2 aim(boolean best) {
		GameContext c = view();
		Board b = c.board;
		Element shot = c.levelView.shotElement;
		Vector2 from = c.levelView.launchPoint;
		Vector2 found = null;
		float foundScore = -Float.MAX_VALUE;
		// Scans ten rows past the board's height, so cells below the lowest bubble are candidates.
		// Even rows hold 11 cells and odd rows 10.
		for (int y = 0; y < b.sizeY + 10; y++) {
			for (int x = 0; x < (y % 2 == 0 ? 11 : 10); x++) {
				List<int[]> near = around(x, y);
				// Row 0 counts as attached; any other cell needs an occupied neighbour.
				boolean attached = y == 0;
				for (int[] n : near) {
					attached |= b.getElement(n[0], n[1]) != null;
				}
				Vector2 p = c.boardView.cellCenterInStage(x, y);
				// Skips occupied cells, cells with no occupied neighbour, and cells a straight
				// shot cannot reach.
				if (b.getElement(x, y) != null || !attached || !reachable(c, from, p, near)) {
					continue;
				}
				Set<Element> group = new HashSet<>();
				// Flood fill from the cell's neighbours through bubbles of the shot's type;
				// group.add returning false stops a bubble from being visited twice.
				ArrayDeque<int[]> todo = new ArrayDeque<>(near);
				while (!todo.isEmpty()) {
					int[] n = todo.pop();
					Element e = b.getElement(n[0], n[1]);
					if (e != null && e.isType(shot.type) && group.add(e)) {
						todo.addAll(around(n[0], n[1]));
					}
				}
				// For best, a cell next to 3 bubbles at y 900 scores 2100 and beats one next to 2
				// at y 500 (1500); between equal groups the cell with smaller y wins. For worst,
				// cells touching none of the type get 10000 first, and the smallest y wins among
				// them.
				float score = best ? group.size() * 1000 - p.y : (group.isEmpty() ? 10000 : 0) - p.y;
				if (score > foundScore) {
					foundScore = score;
					found = p;
				}
			}
		}
		// a point on the way there, below the top bar: the aim only takes the direction
		return found != null ? found.sub(from).setLength(450).add(from) : new Vector2(from.x, from.y + 450);
	}

	/** No bubble but the cell's own neighbours lies within a bubble's width of the straight path. */
	private static boolean reachable(GameContext c, Vector2 from, Vector2 to, List<int[]> near) {
		// Cells less than 100 units above the launch point are never reachable.
		if (to.y < from.y + 100) {
			return false;
		}
		// Every bubble except the target cell's own neighbours is a possible obstacle.
		outer: for (Element e : c.board.elementsByPoint.values()) {
			for (int[] n : near) {
				if (n[0] == e.column && n[1] == e.row) {
					continue outer;
				}
			}
			// A bubble whose centre lies under 50 units from the path blocks the shot.
			if (Intersector.distanceSegmentPoint(from, to, c.boardView.cellCenterInStage(e.column, e.row)) < 50) {
				return false;
			}
		}
		return true;
	}

	/** The six cells around (x, y); odd rows sit half a cell to the right. */
	public static List<int[]> around(int x, int y) {
		List<int[]> cells = new ArrayList<>();
		// Offsets follow row parity. For example, (2, 2) gives (1, 2), (3, 2), (1, 1), (2, 1), (1,
		// 3) and (2, 3).
		for (int[] d : y % 2 == 0 ? EVEN : ODD) {
			cells.add(new int[] { x + d[0], y + d[1] });
		}
		return cells;
	}
}
