/*
 * Static helpers in three groups. split spreads a reward over at most MAX_COINS coins. The action
 * builders take a pooled FallAction or ActionFactory from obtain and fill in its end point, timing
 * and shape. markPath spreads the linked flag over a hex map breadth-first. Many public methods
 * are other names for one of these and pass their arguments straight on.
 */
package app.util;

import app.action.ActionFactory;
import app.actions.FallAction;
import app.board.ElementState;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.List;

import util.PrefsUtil;

/**
 * Coin and motion helpers: how a coin reward is split into flying coins, the game's own scene2d
 * actions (pooled, see {@link #obtain(Class)}), and the flood fill over board cells.
 */
public class CoinSplitUtil {
	/** At most this many coins fly for one reward. */
	public static final int MAX_COINS = 10;
	/** The bend of the arc when the caller gives none (see ActionFactory). */
	public static final float DEFAULT_CURVE = 0.2f;

	/**
	 * The amounts of the coins that fly for a reward: at most MAX_COINS coins, as equal as possible and
	 * adding up to the total, e.g. 25 gives 3,3,3,3,3,2,2,2,2,2 and 4 gives 1,1,1,1.
	 */
	public static List<Integer> split(int total) {
		// Clamped to 1..MAX_COINS: a total of 0 gives one coin of 0, and a negative total gives
		// one coin holding the whole total.
		int count = Math.max(1, Math.min(total, MAX_COINS));
		List<Integer> amounts = new ArrayList<>(count);
		for (int i = 0; i < count; i++) {
			// The first total % count coins get one extra. For 25: count is 10, the base is 25 /
			// 10 = 2 and the remainder is 5, so five coins of 3 come first, then five of 2.
			amounts.add(total / count + (i < total % count ? 1 : 0));
		}
		return amounts;
	}

	public static List<Integer> splitCoins(int total) {
		return split(total);
	}

	/** A pooled action of that type (Actions.action): it goes back to its pool when it ends. */
	public static <T extends Action> T obtain(Class<T> type) {
		return Actions.action(type);
	}

	/** A throw to (x, y) whose top is height above the end point. */
	public static FallAction createFall(float x, float y, float height, float duration, Interpolation interpolation) {
		// The action comes from a pool, so every field is set here instead of relying on values
		// left over from an earlier use.
		FallAction action = obtain(FallAction.class);
		action.endX = x;
		action.endY = y;
		action.height = height;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static FallAction createFallAction(float x, float y, float height, float duration, Interpolation interpolation) {
		return createFall(x, y, height, duration, interpolation);
	}

	/** An arc move to (x, y); curve and left shape the arc (see ActionFactory). */
	public static ActionFactory moveTo(float x, float y, float curve, boolean left, float duration, Interpolation interpolation) {
		ActionFactory action = obtain(ActionFactory.class);
		action.endX = x;
		action.endY = y;
		action.curve = curve;
		action.left = left;
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	public static ActionFactory moveTo(float x, float y, boolean left, float duration, Interpolation interpolation) {
		// Uses DEFAULT_CURVE. flyTo, createFlight, createFlyAction and createMoveAction pass
		// everything through, and createSplitAction also uses the default curve.
		return moveTo(x, y, DEFAULT_CURVE, left, duration, interpolation);
	}

	public static ActionFactory flyTo(float x, float y, float curve, boolean left, float duration, Interpolation interpolation) {
		return moveTo(x, y, curve, left, duration, interpolation);
	}

	public static ActionFactory createFlight(float x, float y, float curve, boolean left, float duration, Interpolation interpolation) {
		return moveTo(x, y, curve, left, duration, interpolation);
	}

	public static ActionFactory createFlyAction(float x, float y, float curve, boolean left, float duration, Interpolation interpolation) {
		return moveTo(x, y, curve, left, duration, interpolation);
	}

	public static ActionFactory createMoveAction(float x, float y, float curve, boolean left, float duration, Interpolation interpolation) {
		return moveTo(x, y, curve, left, duration, interpolation);
	}

	public static ActionFactory createSplitAction(float x, float y, boolean left, float duration, Interpolation interpolation) {
		return moveTo(x, y, DEFAULT_CURVE, left, duration, interpolation);
	}

	/** The action defined in actions/&lt;name&gt;.xml (PrefsUtil); an empty action when there is none. */
	public static Action loadAction(String name) {
		Action action = PrefsUtil.createAction(name, null);
		// Callers always get an action: a missing definition becomes a zero-length delay.
		return action != null ? action : Actions.delay(0);
	}

	/**
	 * Marks linked every cell reachable from the linked start cells through neighbouring cells of their
	 * map (a hexagonal grid whose odd rows are shifted right by half a cell).
	 */
	public static void markPath(Collection<ElementState> start) {
		// Start cells are queued but not marked here, so they are expected to be linked already.
		// An unlinked start cell can be reached from a neighbour and queued a second time.
		Deque<ElementState> open = new ArrayDeque<>(start);
		while (!open.isEmpty()) {
			ElementState cell = open.poll();
			int shift = cell.posY % 2 == 0 ? -1 : 0;
			// Example: for cell (3, 2), an even row, shift is -1 and the neighbours are (2,1),
			// (3,1), (2,2), (4,2), (2,3), (3,3). For (3, 1) they are (3,0), (4,0), (2,1), (4,1),
			// (3,2), (4,2).
			int[][] offsets = { { shift, -1 }, { shift + 1, -1 }, { -1, 0 }, { 1, 0 }, { shift, 1 }, { shift + 1, 1 } };
			for (int[] offset : offsets) {
				ElementState next = cell.getAt(cell.posX + offset[0], cell.posY + offset[1]);
				// A null from getAt is skipped. Marking a cell before queueing it adds each cell
				// at most once, so the loop ends.
				if (next != null && !next.linked) {
					next.linked = true;
					open.add(next);
				}
			}
		}
	}

	public static void shuffle(Collection<ElementState> start) {
		markPath(start);
	}

	public static void expandLinked(Collection<ElementState> start) {
		markPath(start);
	}
}
