/*
 * Exercises the level map. toMap sets the pass level and optional preferences; the cases then
 * click map actors by name and read dialog labels through text. section picks a row of the section
 * picker, winAndGoOn plays a level through winByPlay and the gift dialog back to the map, and x
 * with stageX compares positions in stage coordinates. The cases cover the picker and the doors, a
 * level's start dialog, lives that are spent, bought or unlimited, the ad start, the page reward,
 * the head's walk and the two guides.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;
import static testsupport.LevelPlay.*;
import static testsupport.MapSteps.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import app.UserStore;
import app.dialog.BuyCoinDialog;
import app.dialog.BuyHeartDialog;
import app.dialog.PassConditionDialog;
import app.dialog.RewardDialog2;
import app.dialog.SelectSectionDialog;
import app.dialog.SuccessGiftsDialog;

/** The level map's jobs: sections, a level's start dialog, lives, the page reward, the walk on, the tutorial. */
class LevelMapJobsTest {
	static String text(Class<? extends Group> dialog, String name) {
		// onStage yields the dialog instance; if it is absent, findActor is called on null and
		// throws.
		return call(() -> ((Label) onStage(dialog).findActor(name)).getText().toString());
	}

	static SelectSectionDialog.SectionItem section(int n) {
		return call(() -> {
			Group list = (Group) onStage(SelectSectionDialog.class).ui.secondary;
			Table rows = (Table) ((ScrollPane) list.getChildren().first()).getActor();
			// The rows run in reverse section order, so section n is child 84 - n: section 1 is
			// child 83 and section 3 is child 81.
			return (SelectSectionDialog.SectionItem) rows.getChildren().get(84 - n);
		});
	}

	static float stageX(Actor actor) {
		// Stage x of the actor's local origin, which is its left edge.
		return actor.localToStageCoordinates(new com.badlogic.gdx.math.Vector2()).x;
	}

	static float x(String name) {
		return call(() -> stageX(screen().stage.getRoot().findActor(name)));
	}

	static int lives() {
		return call(() -> UserStore.getInstance().getLives());
	}

	/** Wins the level from its start dialog, then opens the free gift and goes on to the map. */
	static void winAndGoOn() {
		click("play");
		until(() -> screen() instanceof GameScreen, 600);
		assertTrue(winByPlay(40));
		until(() -> onStage(SuccessGiftsDialog.class) != null, 600);
		tap(at(SuccessGiftsDialog.class, "open"));
		untilVisible(SuccessGiftsDialog.class, "next");
		tap(at(SuccessGiftsDialog.class, "next"));
		until(() -> screen() instanceof LevelScreen, 600);
	}

	@Test
	void sectionsOpenFromThePickerAndTheDoorsUpToTheCurrentOne() {
		// Pass level 35 puts the player in section 2 (levels 31 to 60), with level 36 next.
		toMap(35, null);
		LevelScreen map = (LevelScreen) screen();
		assertNotNull(find("level36"));
		click("location");
		assertEquals(2, dialog(SelectSectionDialog.class).currentSection);
		SelectSectionDialog.SectionItem first = section(1), second = section(2), third = section(3);
		assertEquals("31~60", call(() -> ((Label) second.ui.grid).getText().toString()));
		// 30 levels at 3 stars make 90; 5 passed levels at 3 stars make 15.
		assertEquals("15/90", call(() -> ((Label) second.ui.closedSet).getText().toString()), "5 levels passed, 3 stars each");
		assertFalse(((Actor) third.ui.startNode).isVisible(), "section 3 is locked");
		// A locked section ignores the tap, and the same map stays.
		tap(third);
		assertSame(map, screen());

		tap(first);
		// Section 1 opens as a new LevelScreen, so the wait compares it by identity with the old
		// one.
		until(() -> screen() != map && screen() instanceof LevelScreen, 600);
		frames(10);
		assertNotNull(find("level1"));
		LevelScreen page1 = (LevelScreen) screen();
		// topDoor moves up one section at a time, and only into sections already open.
		click("topDoor");
		until(() -> screen() != page1 && screen() instanceof LevelScreen, 600);
		frames(10);
		assertNotNull(find("level31"));
		LevelScreen page2 = (LevelScreen) screen();
		click("topDoor");
		frames(30);
		assertSame(page2, screen(), "section 3 is not open yet");
	}

	@Test
	void aLevelShowsItsGoalStarsAndPartners() {
		toMap(7, null);
		com.badlogic.gdx.Preferences data = prefs("BubbleShooterFruit_gameData");
		// Stores level 6's record so its dialog shows two stars, the part after the bar.
		run(() -> data.putString("6", "1500|2").flush());
		click("level6");
		assertEquals("Level 6", text(PassConditionDialog.class, "levelLabel"));
		assertEquals("Free all the trapped babies.", text(PassConditionDialog.class, "targetDescLabel"));
		assertTrue(at(PassConditionDialog.class, "star2").isVisible());
		assertFalse(at(PassConditionDialog.class, "star3").isVisible());
		// Level 6 brings one partner and level 8 brings four.
		assertEquals(1, call(() -> ((Group) onStage(PassConditionDialog.class).findActor("partnerGroup")).getChildren().size));

		tap(at(PassConditionDialog.class, "close"));
		untilClosed(PassConditionDialog.class);
		click("level8");
		// Level 8 has no stored record, so not even the first star is lit.
		assertFalse(at(PassConditionDialog.class, "star1").isVisible());
		assertEquals(4, call(() -> ((Group) onStage(PassConditionDialog.class).findActor("partnerGroup")).getChildren().size));
	}

	@Test
	void playSpendsALifeUnlessLivesAreUnlimited() {
		toMap(0, null);
		click("level1");
		long before = System.currentTimeMillis();
		click("play");
		until(() -> screen() instanceof GameScreen, 600);
		assertEquals(7, lives());
		// The loss time is stamped when lives drop from 8 to 7.
		assertTrue(prefs(SETTINGS).getLong("lastLostLifeTime") >= before, "8 -> 7 starts the refill clock");
		until(() -> ready(), 600);
		assertEquals(1, call(() -> view().board.levelNumber));
		assertEquals(30, call(() -> view().levelView.getMoves()));

		// Unlimited life ends 600000 ms (ten minutes) ahead, so play leaves the lives at 8.
		toMap(0, s -> s.putLong("unlimitedLifeExpireTime", System.currentTimeMillis() + 600000));
		click("level1");
		click("play");
		until(() -> screen() instanceof GameScreen, 600);
		assertEquals(8, lives());
	}

	@Test
	void theAdStartsTheLevelWithFourMoreMoves() {
		toMap(0, null);
		click("level1");
		click("watchAd");
		until(() -> screen() instanceof GameScreen && ready(), 900);
		// The ad start adds 4 to level 1's 30 moves and still spends a life.
		assertEquals(34, call(() -> view().levelView.getMoves()));
		assertEquals(7, lives());
	}

	@Test
	void withNoLivesPlayOffersLivesForCoins() {
		long now = System.currentTimeMillis();
		// No lives, and 100 coins, which is too little for any life.
		toMap(0, s -> s.putBoolean("initLives", true).putInteger("lives", 0).putLong("lastLostLifeTime", now).putInteger("coins", 100));
		click("level1");
		click("play");
		assertNotNull(dialog(BuyHeartDialog.class));
		tap(at(BuyHeartDialog.class, "buy"));
		assertNotNull(dialog(BuyCoinDialog.class), "100 coins buy no life: the coin shop opens");
		assertEquals(0, lives());

		toMap(0, s -> s.putBoolean("initLives", true).putInteger("lives", 0).putLong("lastLostLifeTime", now).putInteger("coins", 500));
		click("level1");
		click("play");
		// incr raises the order to 2 lives. They cost 400 of the 500 coins, leaving 100.
		tap(at(BuyHeartDialog.class, "incr"));
		tap(at(BuyHeartDialog.class, "buy"));
		untilClosed(BuyHeartDialog.class);
		assertEquals(2, lives());
		assertEquals(100, coins());
		assertTrue(screen() instanceof LevelScreen);
		// The purchase keeps the map screen; the following play spends one of the two lives.
		click("play");
		until(() -> screen() instanceof GameScreen, 600);
		assertEquals(1, lives());
	}

	@Test
	void afterAFirstWinTheHeadWalksToTheNextLevel() {
		toMap(1, null);
		click("level2");
		winAndGoOn();
		// Positions match within 1 unit. Right after the win the head stands on level 2; it then
		// walks on to level 3, whose dialog opens.
		assertEquals(x("level2"), call(() -> stageX(((LevelScreen) screen()).headGroup)), 1, "the head starts on the level won");
		until(() -> onStage(PassConditionDialog.class) != null, 300);
		assertEquals(3, call(() -> onStage(PassConditionDialog.class).level));
		assertEquals(x("level3"), call(() -> stageX(((LevelScreen) screen()).headGroup)), 1);
	}

	@Test
	void clearingASectionsLastLevelGivesThePageReward() {
		// Level 30 is the last level of the first section. Winning it opens RewardDialog2, and
		// receiving the reward moves to the next page with 100 more coins.
		toMap(29, null);
		click("level30");
		winAndGoOn();
		until(() -> onStage(RewardDialog2.class) != null, 300);
		LevelScreen page = (LevelScreen) screen();
		int coins = coins();
		tap(at(RewardDialog2.class, "open"));
		untilVisible(RewardDialog2.class, "receive");
		tap(at(RewardDialog2.class, "receive"));
		until(() -> screen() != page && screen() instanceof LevelScreen, 600);
		frames(10);
		assertEquals(coins + 100, coins());
		assertNotNull(find("level31"));
	}

	@Test
	void theMapTutorialLeadsToTheFirstLevel() {
		toMap(0, null);
		assertEquals("Tap here to play your first level!", tapGuide());
		assertNotNull(dialog(PassConditionDialog.class), "the tap reaches level 1 under the guide");
		// The level1 flag marks the tutorial as shown.
		assertTrue(prefs(SETTINGS).getBoolean("level1"), "shown once");
	}

	@Test
	void theDailyChallengeGuidePointsAtTheButtonOnScreenAndEndsWithTheTap() {
		toMap(9, null);
		until(() -> "The daily challenge is open! Tap to play.".equals(guideText()), 120);
		// A down and an up at the button's centre on screen, rather than a click by name, so the
		// touch lands where the guide points.
		Vector2 button = centre(find("dailyChallenge"));
		touch('d', button);
		touch('u', button);
		until(() -> screen() instanceof DailyChallengeScreen, 600);
		assertTrue(prefs(SETTINGS).getBoolean("level10"), "the guide does not come back");
	}
}
