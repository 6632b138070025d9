/*
 * Plays real levels from the map and checks the board's rules through the running GameScreen's
 * view. The rules covered are matching, falling bubbles, goal counting, the colour booster and the
 * boss level. The helpers read board state on the game thread through call, because the board
 * changes as shots resolve. The tests loop one shot at a time, waiting until the view is ready
 * again, the screen has changed or a dialog has opened before they inspect the board.
 */
package app.level;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;
import static testsupport.LevelPlay.*;
import static testsupport.MapSteps.*;

import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.GridPoint2;

import app.boss.BossLevel;
import app.dialog.BuyBoosterDialog;
import app.game.elements.Board;
import app.game.elements.Element;
import cn.lorrolix.match3.core.enums.ElementType;
import cn.lorrolix.screens.GameScreen;
import cn.lorrolix.screens.SuccessScreen;

/** The board's rules, played through the launcher: matches, falls, the goals' counting, the boss. */
class BoardRulesTest {
	/**
	 * Puts the player on the map with the previous level passed, then starts the level from there.
	 */
	static void startLevel(int level) {
		toMap(level - 1, null);
		playFromMap(level);
	}

	/** The running level's board (on the game thread). */
	static Board board() {
		return view().board;
	}

	/**
	 * Gives the element type at column x, row y, or null when the cell is empty.
	 */
	static ElementType cell(int x, int y) {
		return call(() -> board().getElement(x, y) == null ? null : board().getElement(x, y).type);
	}

	/** True when every bubble hangs from the top row through its neighbours. */
	static boolean allAttached(Board b) {
		Set<Element> held = new HashSet<>();
		ArrayDeque<Element> todo = new ArrayDeque<>();
		// The board is treated as eleven columns wide.
		for (int x = 0; x < 11; x++) {
			if (b.getElement(x, 0) != null) {
				todo.add(b.getElement(x, 0));
			}
		}
		while (!todo.isEmpty()) {
			Element e = todo.pop();
			if (held.add(e)) {
				for (int[] n : around(e.column, e.row)) {
					if (b.getElement(n[0], n[1]) != null) {
						todo.add(b.getElement(n[0], n[1]));
					}
				}
			}
		}
		return held.size() == b.elementsByPoint.size();
	}

	@Test
	void threeOfAColourGoTogetherFewerStay() {
		startLevel(1);
		// Level 1's goal counts every one of its 53 starting bubbles.
		assertEquals(53, call(() -> board().state.targetPair.targetCount), "all the starting bubbles");
		assertEquals(ElementType.eleA, call(() -> view().levelView.shotElement.type));
		// Only two bubbles of a colour touch here, so the shot A stays. The board grows to 54 and
		// no score is given.
		shootAt(4, 5);
		assertEquals(ElementType.eleA, cell(4, 5), "A under two Cs stays");
		assertEquals(54, call(() -> board().elementsByPoint.size()));
		assertEquals(0, call(() -> board().state.score));

		assertEquals(ElementType.eleB, call(() -> view().levelView.shotElement.type));
		// This B lands beside the two Bs in row 4, so all three go, at 10 points each for 30. The
		// counter reads 2/53 because the shot bubble does not count toward the goal.
		shootAt(2, 5);
		assertNull(cell(2, 4));
		assertNull(cell(3, 4));
		assertNull(cell(2, 5), "the shot went with them");
		assertEquals(30, call(() -> board().state.score), "10 a bubble");
		assertEquals("2/53", call(() -> view().hud.countLabel.getText().toString()), "the shot is no starting bubble");
	}

	@Test
	void theShooterLoadsABabysColourNeverTheBaby() {
		startLevel(3);
		Set<String> loaded = call(() -> {
			// Sampling 300 picks shows which codes the shooter can load. Every code must be a
			// single letter from ABCD, never a baby's code.
			for (int x = 0; x < 11; x++) { // the last two rows shot away: babies A and B hang at the bottom
				board().setElement(x, 4, null);
				board().setElement(x, 5, null);
			}
			Set<String> codes = new HashSet<>();
			for (int i = 0; i < 300; i++) {
				codes.add(view().levelView.pickElementCode());
			}
			return codes;
		});
		assertTrue(loaded.stream().allMatch(code -> code.length() == 1 && "ABCD".contains(code)), loaded.toString());
		assertTrue(call(() -> board().elementsByPoint.values().stream().anyMatch(e -> e.type == ElementType.babyA)),
				"the babies stay babies on the board");
	}

	@Test
	void bubblesLeftHangingFallAndCount() {
		startLevel(1);
		// The start set holds the original bubbles, and each shot removes those that have gone.
		// The achieved count must always equal 53 minus the ones still left.
		Set<Element> start = new HashSet<>(call(() -> board().elementsByPoint.values()));
		int fell = 0;
		while (call(() -> screen() instanceof GameScreen && ready())) {
			Set<Element> before = new HashSet<>(call(() -> board().elementsByPoint.values()));
			ElementType shot = call(() -> view().levelView.shotElement.type);
			shootOnce(true);
			until(() -> ready() || !(screen() instanceof GameScreen) || dialog() != null, 900);
			Board b = call(() -> screen() instanceof GameScreen ? board() : null);
			if (b == null) {
				break;
			}
			// Subtracting the bubbles still on the board leaves those removed by this shot. A
			// removed bubble of a different type than the shot cannot have been matched by it, so
			// it is counted as fallen.
			before.removeAll(b.elementsByPoint.values());
			for (Element gone : before) {
				fell += gone.type != shot ? 1 : 0;
			}
			assertTrue(call(() -> allAttached(b)), "nothing is left hanging");
			start.retainAll(b.elementsByPoint.values());
			assertEquals(53 - start.size(), b.state.targetPair.achieved, "every starting bubble gone counts, fallen or matched");
		}
		assertTrue(fell > 0, "bubbles of other colours fell");
		until(() -> screen() instanceof SuccessScreen, 900);
	}

	@Test
	void aColourBoosterFiredAtABubbleTakesEveryBubbleOfItsColour() {
		// The 800 coins are enough to buy one colour booster.
		toMap(20, s -> s.putInteger("coins", 800));
		playFromMap(21);
		tap(find("COLOR"));
		tap(at(BuyBoosterDialog.class, "buy"));
		untilClosed(BuyBoosterDialog.class);
		tap(find("COLOR"));
		assertEquals(ElementType.boosterColor, call(() -> view().levelView.shotElement.type));
		// The score row*1000 minus the horizontal distance lets the row decide first. For example,
		// a bubble in row 5 that is 300 away scores 4700 and beats one in row 4 straight above the
		// shooter, which scores 4000.
		Element hit = call(() -> { // the lowest bubble nearest the shooter's column: nothing lies before it
			float from = view().levelView.launchPoint.x;
			return board().elementsByPoint.values().stream().max(Comparator.comparingDouble(
					e -> e.row * 1000 - Math.abs(view().boardView.cellCenterInStage(e.column, e.row).x - from))).get();
		});
		ElementType colour = call(() -> hit.getType());
		// There must be more than three of the colour, so that clearing them all is more than an
		// ordinary match.
		assertTrue(call(() -> board().elementsByPoint.values().stream().filter(e -> e.isType(colour)).count()) > 3);
		shootAt(hit.column, hit.row);
		assertEquals(0, call(() -> board().elementsByPoint.values().stream().filter(e -> e.isType(colour)).count()),
				"every " + colour + " bubble went");
		assertTrue(call(() -> board().elementsByPoint.size()) > 0, "the other colours stay");
	}

	@Test
	void theBossSpawnsWhenMissedJumpsWhenHitAndLosesAfterFiveHits() {
		startLevel(20);
		// The boss level's goal is five hits.
		assertEquals(5, call(() -> board().state.targetPair.targetCount));
		BossLevel level = call(() -> (BossLevel) view().boardView);
		// The position is copied, so later changes to the actor's gridPos cannot alter home.
		GridPoint2 home = new GridPoint2(call(() -> level.bossActor.gridPos));
		shootOnce(false);
		until(() -> ready(), 900);
		assertEquals(home, call(() -> level.bossActor.gridPos), "a miss: the boss stays");
		// After a miss, every cell around the boss's position must be filled.
		for (GridPoint2 p : call(() -> level.scroller.getNeighborPoints(home))) {
			assertNotNull(cell(p.x, p.y), "and fills the cells around it");
		}

		Set<GridPoint2> visited = new HashSet<>();
		int hits = 0;
		// The loop runs until the level leaves the game screen or shootOnce reports that no shot
		// was made.
		while (call(() -> screen() instanceof GameScreen) && shootOnce(true)) {
			until(() -> ready() || !(screen() instanceof GameScreen) || dialog() != null, 900);
			if (call(() -> screen() instanceof GameScreen && board().state.targetPair.achieved > 0)) {
				int now = call(() -> board().state.targetPair.achieved);
				// The boss position is recorded only when the achieved count has risen, which
				// means after a hit.
				if (now > hits) {
					hits = now;
					visited.add(new GridPoint2(call(() -> level.bossActor.gridPos)));
				}
			}
		}
		until(() -> screen() instanceof SuccessScreen, 900);
		assertTrue(visited.size() > 1, "each hit sends the boss somewhere else");
	}
}
