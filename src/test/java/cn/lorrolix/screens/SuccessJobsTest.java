/*
 * Drives whole games through the test harness. Each test starts a fresh game on the level map with
 * some levels passed, or signs in first. It then plays a level to a win with aimed shots and
 * checks what the win left behind. The checks read the level's result from the success screen's
 * board state, and also the saved preferences, the recorded analytics events, the links opened and
 * the record server's user table. Every step that touches game objects goes through call, run or
 * until, so it runs on the game's thread between frames. Each dialog is waited for on the stage
 * before it is tapped.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;
import static testsupport.LevelPlay.*;
import static testsupport.MapSteps.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Preferences;
import com.google.gson.JsonObject;
import com.lorrolix.common.LorroLix;

import app.board.LevelData;
import app.dialog.AccountSteps;
import app.dialog.RateDialog;
import app.dialog.RewardDialog2;
import app.dialog.SavingCoinDialog;
import app.dialog.SuccessGiftsDialog;
import platform.AdServiceHandler;

/** A won level: its bookkeeping, the success screen, the gifts, the rate prompt at level 5, the server update. */
class SuccessJobsTest {
	/** Plays the level on the map (confirming a booster it unlocks) until it is won; the level's result. */
	static LevelData winLevel(int level) {
		playFromMap(level);
		// 45 is the cap on shots. winByPlay returns false when a failure dialog shows instead of
		// the success screen, so a lost level fails here rather than in a later wait.
		assertTrue(winByPlay(45), "won by play");
		// Read on the game thread after winByPlay has seen the success screen replace the game
		// screen.
		return call(() -> ((SuccessScreen) screen()).view.board.state);
	}

	/**
	 * Waits up to 900 frames for the gifts dialog, opens the first box, then waits until its next
	 * button shows. The gift and navigation steps that follow rely on that button.
	 */
	static void giftsOpened() {
		until(() -> onStage(SuccessGiftsDialog.class) != null, 900);
		tap(at(SuccessGiftsDialog.class, "open"));
		untilVisible(SuccessGiftsDialog.class, "next");
	}

	@Test
	void aFirstWinIsBookedAndItsStarsFlyToTheCounter() {
		toMap(0, null);
		LevelData result = winLevel(1);
		// Rebuilds the expected stars from the score. For example 1200 points passes 800 but not
		// 1500, so 2 stars; any score below 800 gives 1.
		int stars = result.score >= 1500 ? 3 : result.score >= 800 ? 2 : 1;
		assertEquals(stars, result.stars, "from the level's star scores 300, 800, 1500");
		assertEquals(stars, result.earnedStars);
		assertTrue(result.coins >= 25 && result.coins <= 28, "a first pass: 25 to 28 coins");
		assertEquals(0, result.savingCoins, "the saving pot fills from level 15");

		// Level 1 is the first level passed in this fresh game, so passLevel and the success count
		// are both 1 and the stored score is this one run's.
		Preferences settings = prefs(SETTINGS);
		assertEquals(1, settings.getInteger("passLevel"));
		assertEquals(result.score, settings.getInteger("score"));
		assertEquals(1, settings.getInteger("succTimes"));
		// The per-level record is kept under the level number as "score|stars", for example
		// "1200|2".
		assertEquals(result.score + "|" + stars, prefs("BubbleShooterFruit_gameData").getString("1"));
		List<String> events = analytics.events;
		assertTrue(events.contains("level_end{level=1}") && events.contains("level_1"), events.toString());

		// The stars reach the user store only after their flight to the counter, so this waits up
		// to 300 frames instead of reading them at once.
		until(() -> app.UserStore.getInstance().getStars() == stars, 300);
		assertEquals(String.valueOf(result.score), call(() -> ((SuccessScreen) screen()).ui.titleLabel.getText().toString()));
		// The overlay image shows exactly when the win earned 3 stars.
		assertEquals(stars == 3, call(() -> ((SuccessScreen) screen()).ui.overlayImage.isVisible()));
	}

	@Test
	void theFirstGiftIsFreeTheOthersComeByAdsThenTheMap() {
		// Two levels marked passed make level 3 open to play.
		toMap(2, null);
		LevelData result = winLevel(3);
		assertEquals(3, result.targetPair.achieved, "all three babies saved");
		giftsOpened();
		// After the first box, the coin balance equals the level's coin reward, and that box's
		// group is hidden.
		assertEquals(result.coins, coins(), "the free gift: the level's coins");
		assertFalse(at(SuccessGiftsDialog.class, "boxGroup1").isVisible());

		// Keeps the ready ad service so it can be put back after the no-ad check.
		AdServiceHandler ready = LorroLix.adService;
		// A service that reports no rewarded ad; tapping open must then still leave the next
		// button visible.
		run(() -> LorroLix.adService = noAdReady());
		tap(at(SuccessGiftsDialog.class, "open"));
		assertTrue(at(SuccessGiftsDialog.class, "next").isVisible(), "with no ad ready the player can still go on");
		run(() -> LorroLix.adService = ready);
		tap(at(SuccessGiftsDialog.class, "open"));
		// Waits until the reward dialog has gone and the gifts dialog reports it is waiting again.
		until(() -> onStage(RewardDialog2.class) == null && onStage(SuccessGiftsDialog.class).waiting, 600);
		assertEquals(1, prefs(SETTINGS).getInteger("succWatchAdTimes"), "the second gift came by an ad");

		tap(at(SuccessGiftsDialog.class, "next"));
		// Next leads back to the level map.
		until(() -> screen() instanceof LevelScreen, 600);
	}

	@Test
	void levelFiveAsksForARatingOnce() {
		// Four levels passed, so level 5 is the one played.
		toMap(4, null);
		LevelData result = winLevel(5);
		assertEquals(result.targetPair.targetCount, result.targetPair.achieved, "the chick's path is open");
		giftsOpened();
		// Installs the link recorder before the rating prompt, so the store link is recorded
		// instead of opened.
		List<String> links = links();
		tap(at(SuccessGiftsDialog.class, "next"));
		// Leaving the gifts after level 5 opens the rating dialog, and the comment setting is 1
		// once it has been asked.
		assertNotNull(dialog(RateDialog.class));
		assertEquals(1, prefs(SETTINGS).getInteger("comment"));
		tap(at(RateDialog.class, "yes"));
		// Frames let the yes button's action open the link before the count is checked.
		frames(20);
		assertEquals(1, links.size(), "the store page");
		// After the rating, next is tapped again to go on to the map.
		tap(at(SuccessGiftsDialog.class, "next"));
		until(() -> screen() instanceof LevelScreen, 600);
	}

	@Test
	void fromLevel15AFirstWinFillsTheSavingPot() {
		// With fifteen passed, level 16 is a first win inside the saving range.
		toMap(15, null);
		LevelData result = winLevel(16);
		assertEquals(500, result.savingCoins);
		// Waits for the saving-coin dialog first, then for the gifts dialog.
		until(() -> onStage(SavingCoinDialog.class) != null, 900);
		until(() -> onStage(SuccessGiftsDialog.class) != null, 900);
		assertEquals(500, prefs(SETTINGS).getInteger("savingCoins"));
	}

	@Test
	void aSignedInWinUpdatesThePlayersRecord() {
		// Signs in from the menu and takes the first-login reward, so the win belongs to the
		// signed-in user whose id is saved in the settings.
		AccountSteps.menu();
		AccountSteps.signIn();
		AccountSteps.collectFirstLoginReward();
		click(call(() -> AccountSteps.dialog(RewardDialog2.class).ui.receiveButton));
		until(() -> onStage(RewardDialog2.class) == null, 300);
		int id = prefs(SETTINGS).getInteger("id");
		LevelData result = winLevel(1);
		// The server record is read only after the gifts dialog shows; the test expects the win's
		// update to have reached the server by then.
		until(() -> onStage(SuccessGiftsDialog.class) != null, 900);
		JsonObject record = AccountSteps.record("users", id);
		assertEquals(1, record.get("passLevel").getAsInt());
		assertEquals(result.score, record.get("score").getAsInt());
	}
}
