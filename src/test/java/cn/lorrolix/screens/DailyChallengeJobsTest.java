/*
 * Drives the daily challenge through the game's screens. toChallenge reaches the challenge screen
 * from the map, seeding preferences first when asked. playAndWin starts and wins its next level
 * and waits to be back on that screen. collect takes the reward dialog through open, receive and
 * close. The first case checks the five drawn levels and what one win changes; the second seeds a
 * round at four of five wins to check the round's end, the two-round daily cap and the reset on
 * another day.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;
import static testsupport.MapSteps.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Preferences;

import app.dialog.PassConditionDialog;
import app.dialog.RewardDialog2;

/** The daily challenge: five levels a day from the map's dailyChallenge button, played without lives. */
class DailyChallengeJobsTest {
	/**
	 * Today's key in the same yyyyMMdd form the seeds write into dailyChallengeDate, so seeded
	 * progress counts as today's rather than as a past day's.
	 */
	static final String TODAY = new SimpleDateFormat("yyyyMMdd").format(new Date());

	/**
	 * before may be null, as in the first case. The five frames after the screen switch give the
	 * new screen time before callers read its actors.
	 */
	static DailyChallengeScreen toChallenge(int passLevel, java.util.function.Consumer<Preferences> before) {
		toMap(passLevel, before);
		click("dailyChallenge");
		until(() -> screen() instanceof DailyChallengeScreen, 300);
		frames(5);
		return (DailyChallengeScreen) screen();
	}

	static String text(String label) {
		// Reads a Label's text by actor name; a missing name makes the cast yield null and getText
		// throw.
		return call(() -> ((com.badlogic.gdx.scenes.scene2d.ui.Label) screen().findActor(label)).getText().toString());
	}

	/** Starts the next level from the challenge screen and wins it: its goal reached, the judge ends it. */
	static void playAndWin() {
		tap(find("start"));
		tap(at(PassConditionDialog.class, "play"));
		winLevel();
		until(() -> screen() instanceof DailyChallengeScreen, 600);
		frames(5);
	}

	static void collect() {
		tap(at(RewardDialog2.class, "open"));
		untilVisible(RewardDialog2.class, "receive");
		tap(at(RewardDialog2.class, "receive"));
		untilClosed(RewardDialog2.class);
	}

	@Test
	void aWinWithoutLivesCountsPaysAndOpensTheNextLevel() {
		DailyChallengeScreen challenge = toChallenge(12, null);
		int lives = prefs(SETTINGS).getInteger("lives");
		List<Integer> levels = call(challenge::getLevels);
		// Inclusive bounds for each of the five slots, in order. The check also rejects multiples
		// of 20, so 200 can never be drawn even though it lies in the first band.
		int[][] bands = { { 51, 200 }, { 201, 350 }, { 351, 500 }, { 501, 700 }, { 701, 2500 } };
		for (int i = 0; i < 5; i++) {
			int level = levels.get(i);
			assertTrue(level >= bands[i][0] && level <= bands[i][1] && level % 20 != 0, "level " + level);
		}
		// Before any play: no round finished of the two allowed a day, and no level of the five.
		assertEquals("0/2", text("timesLabel"));
		assertEquals("0/5", text("progressLabel"));
		assertTrue(text("timeLabel").matches("\\d\\d:\\d\\d:\\d\\d"));

		playAndWin();
		Preferences settings = prefs(SETTINGS);
		assertEquals(1, settings.getInteger("dailyChallengeFinishedCount"));
		assertEquals(1, settings.getInteger("challengeLevel"));
		assertEquals(lives, settings.getInteger("lives"), "a challenge takes no life");
		assertEquals(1, ads.interstitialsShown, "an interstitial after the win");
		assertEquals("1/5", text("progressLabel"));
		assertTrue(find("done1").isVisible());
		collect();
		assertEquals(10, coins());
		PassConditionDialog next = dialog(PassConditionDialog.class);
		assertEquals((int) levels.get(1), next.levelData.getLevel());
	}

	@Test
	void theFifthWinEndsTheRoundAndTheDayAllowsTwoRounds() {
		// Seeds today's round at four wins with a known level list, so the next win is the fifth.
		toChallenge(12, s -> s.putString("dailyChallengeDate", TODAY).putInteger("dailyChallengeFinishedCount", 4)
				.putString("dailyChallengeLevels", "61,221,361,521,721"));
		assertEquals("4/5", text("progressLabel"));
		playAndWin();
		Preferences settings = prefs(SETTINGS);
		// The fifth win closes the round: times rises to 1, the finished count goes back to 0 and
		// a new list is drawn.
		assertEquals(1, settings.getInteger("dailyChallengeTimes"));
		assertEquals(0, settings.getInteger("dailyChallengeFinishedCount"));
		assertNotEquals("61,221,361,521,721", settings.getString("dailyChallengeLevels"), "a new round, new levels");
		collect();
		assertEquals(118, coins());
		assertEquals("1/2", text("timesLabel"));

		// A second visit seeded with one round done and four wins; its win uses up the day's two
		// rounds.
		toChallenge(12, s -> s.putString("dailyChallengeDate", TODAY).putInteger("dailyChallengeTimes", 1)
				.putInteger("dailyChallengeFinishedCount", 4).putString("dailyChallengeLevels", "61,221,361,521,721"));
		playAndWin();
		collect();
		assertEquals(118, coins());
		assertEquals("2/2", text("timesLabel"));
		// After the last allowed round the count stays at 5 instead of resetting, and
		// finishedGroup replaces the start button.
		assertEquals(5, prefs(SETTINGS).getInteger("dailyChallengeFinishedCount"), "no third round today");
		assertFalse(find("start").isVisible());
		assertTrue(find("finishedGroup").isVisible());

		// A stored day other than today resets both counters, even though times and the finished
		// count are at their limits.
		toChallenge(12, s -> s.putString("dailyChallengeDate", "20000101").putInteger("dailyChallengeTimes", 2)
				.putInteger("dailyChallengeFinishedCount", 5));
		assertEquals("0/2", text("timesLabel"), "a new day starts anew");
		assertTrue(find("start").isVisible());
		tap(find("back"));
		until(() -> screen() instanceof LevelScreen, 300);
	}
}
