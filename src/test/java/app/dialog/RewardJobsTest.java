/*
 * Reward tests on the level map: each opens the map at a pass level with edited settings, counts
 * rewarded ads and interstitials through the harness's ad service, and checks coins and the
 * settings preferences after the lucky pack, the lottery, level wins and the daily check-in.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;
import static testsupport.MapSteps.*;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.LorroLix;

import app.ui.Lottery;
import cn.lorrolix.screens.SuccessScreen;
import platform.AdServiceHandler;

/** The level map's rewards: lucky pack, lottery, daily check-in. */
class RewardJobsTest {
	static String day(int daysAgo) {
		// Gives today minus that many days as yyyyMMdd, the form the dailyCheckIn setting holds.
		// The L makes the product a long, because in int arithmetic 25 days already overflows: 25
		// × 86,400,000 = 2,160,000,000.
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - daysAgo * 86400000L));
	}

	@Test
	void luckyPackFliesInDoublesFiveTimesByAdsAndPaysItsCoins() {
		Preferences settings = toMap(7, null);
		assertTrue(find("luckyPack").isVisible());
		// The pack appearing on this map visit set its time stamp less than a minute ago.
		assertTrue(System.currentTimeMillis() - settings.getLong("lastShowLuckyPackTime") < 60000);
		click("luckyPack");
		LuckyPackDialog pack = dialog(LuckyPackDialog.class);
		assertFalse(at(LuckyPackDialog.class, "adIcon").isVisible(), "the first showing needs no ad");
		// Six taps but only five ads: the doubling group hides after the fifth, so the last tap
		// doubles nothing.
		for (int i = 0; i < 6; i++) {
			tap(at(LuckyPackDialog.class, "doubleReward"));
		}
		assertEquals(5, ads.rewardedShown);
		// 320 is five doublings of 10: 20, 40, 80, 160, 320.
		assertEquals(320, pack.coinReward);
		assertFalse(at(LuckyPackDialog.class, "doubleRewardGroup").isVisible());
		tap(at(LuckyPackDialog.class, "receive"));
		untilClosed(LuckyPackDialog.class);
		assertEquals(320, coins());
		assertEquals(1, settings.getInteger("showLuckyPackTimes"));
	}

	@Test
	void luckyPackWaitsFourMinutesAndLevelFiveAndTakesAnAdEveryOtherShowing() {
		// Below level 5 the pack stays hidden and no time is stamped.
		Preferences settings = toMap(3, null);
		assertFalse(find("luckyPack").isVisible());
		assertFalse(settings.contains("lastShowLuckyPackTime"));

		// 200,000 ms is 3 min 20 s, short of the 240,000 ms four-minute wait, so the pack stays
		// hidden.
		toMap(7, s -> s.putLong("lastShowLuckyPackTime", System.currentTimeMillis() - 200000));
		assertFalse(find("luckyPack").isVisible());

		// 241,000 ms is just past four minutes; after two earlier showings this third one needs an
		// ad.
		settings = toMap(7, s -> s.putLong("lastShowLuckyPackTime", System.currentTimeMillis() - 241000)
				.putInteger("showLuckyPackTimes", 2));
		assertTrue(find("luckyPack").isVisible());
		click("luckyPack");
		assertTrue(at(LuckyPackDialog.class, "adIcon").isVisible());
		AdServiceHandler ready = LorroLix.adService;
		// With no ad ready, receiving pays nothing and leaves the pack closable; the real service
		// is put back before the second try.
		run(() -> LorroLix.adService = noAdReady());
		tap(at(LuckyPackDialog.class, "receive"));
		assertTrue(at(LuckyPackDialog.class, "close").isVisible(), "with no ad ready the pack can still be closed");
		run(() -> LorroLix.adService = ready);
		tap(at(LuckyPackDialog.class, "receive"));
		assertEquals(1, ads.rewardedShown);
		untilClosed(LuckyPackDialog.class);
		assertEquals(20, coins());
		assertEquals(3, settings.getInteger("showLuckyPackTimes"));
	}

	@Test
	void lotteryByAdPaysTheTappedTileAndPlaysAgainByAd() {
		Preferences settings = toMap(7, null);
		// The first draw costs one rewarded ad.
		tap(findByType(Lottery.class));
		assertEquals(1, ads.rewardedShown);
		LotteryDialog lottery = dialog(LotteryDialog.class);
		assertEquals(100, lottery.pendingReward.count, "draw 0 wins the 100-coin milestone");
		tap(lottery.items.get(4));
		// The second tap pays nothing more: coins stay at 100, and tile 4 keeps the 100 it
		// revealed.
		tap(lottery.items.get(0));
		until(() -> lottery.ui.grid instanceof Actor && ((Actor) lottery.ui.grid).isVisible(), 300);
		assertEquals(100, coins());
		assertEquals(1, settings.getInteger("lotteryTimes"));
		assertEquals("100", call(() -> lottery.items.get(4).numLabel.getText().toString()));

		// Playing again costs a second ad, and draw 1's prize of 20 to 60 is added to the 100.
		tap(at(LotteryDialog.class, "yes"));
		assertEquals(2, ads.rewardedShown);
		int prize = lottery.pendingReward.count;
		assertTrue(prize >= 20 && prize <= 60, "draw 1 wins a filler prize: " + prize);
		tap(lottery.items.get(8));
		until(() -> ((Actor) lottery.ui.grid).isVisible(), 300);
		assertEquals(100 + prize, coins());
		tap(at(LotteryDialog.class, "no"));
		untilClosed(LotteryDialog.class);
	}

	@Test
	void withoutAReadyAdTheLotteryIsLockedAndTheLuckyPackStaysAway() {
		// The lambda swaps in an ad service with no ad before the map opens, so the pack is hidden
		// and the locked lottery opens no dialog.
		toMap(7, s -> LorroLix.adService = noAdReady());
		assertFalse(find("luckyPack").isVisible());
		Lottery lottery = findByType(Lottery.class);
		assertTrue(call(() -> lottery.findActor("lock").isVisible()));
		tap(lottery);
		assertNull(dialog(LotteryDialog.class));
	}

	/** Plays the next level from the map and wins it; returns the interstitials shown on the way to the result. */
	static int winNextLevel(int passLevel, String removeAd) {
		// The level after the passed one is played and won, and the interstitial count is read
		// once the result screen has had a few frames.
		toMap(passLevel, s -> s.putInteger("removeAd", Integer.parseInt(removeAd)));
		click("level" + (passLevel + 1));
		tap(at(PassConditionDialog.class, "play"));
		winLevel();
		until(() -> screen() instanceof SuccessScreen, 600);
		frames(10);
		return ads.interstitialsShown;
	}

	@Test
	void levelInterstitialsFollowWinsFromLevel6UnlessAdsAreRemoved() {
		// Winning level 7 shows one interstitial, winning level 3 shows none, and with ads removed
		// level 7 shows none.
		assertEquals(1, winNextLevel(6, "0"));
		assertEquals(0, winNextLevel(2, "0"));
		assertEquals(0, winNextLevel(6, "1"));
	}

	@Test
	void dailyCheckInGivesTheDayFreeThenAgainByAdAndRecordsToday() {
		Preferences settings = toMap(21, null);
		click("dailyCheckIn");
		tap(at(DailyCheckInDialog.class, "reward"));
		tap(at(DailyRewardDialog.class, "open"));
		untilVisible(DailyRewardDialog.class, "receive");
		// Day 1 pays 100, and the second claim, bought with an ad, adds another 100.
		assertEquals(100, coins());
		assertTrue(at(DailyRewardDialog.class, "freeGroup").isVisible());
		tap(at(DailyRewardDialog.class, "free"));
		assertEquals(1, ads.rewardedShown);
		untilVisible(DailyRewardDialog.class, "receive");
		assertEquals(200, coins());
		assertFalse(at(DailyRewardDialog.class, "freeGroup").isVisible(), "one second claim only");
		tap(at(DailyRewardDialog.class, "receive"));
		untilClosed(DailyCheckInDialog.class);
		assertEquals(day(0), settings.getString("dailyCheckIn"));
	}

	@Test
	void checkInStreakGoesOnFromYesterdayWaitsForTomorrowAndRestartsAfterAGapOrAWeek() {
		// With yesterday checked in, today is day 2 of the streak.
		Preferences settings = toMap(21, s -> s.putString("dailyCheckIn", day(1)));
		click("dailyCheckIn");
		DailyCheckInDialog checkIn = dialog(DailyCheckInDialog.class);
		assertTrue(call(() -> ((Actor) checkIn.dayCells.get(0).cellViews.checkedIcon).isVisible()));
		tap(at(DailyCheckInDialog.class, "reward"));
		tap(at(DailyRewardDialog.class, "open"));
		untilVisible(DailyRewardDialog.class, "receive");
		assertEquals(200, coins(), "day 2 pays 200 coins");
		tap(at(DailyRewardDialog.class, "receive"));
		untilClosed(DailyCheckInDialog.class);
		assertEquals(day(1) + "," + day(0), settings.getString("dailyCheckIn"));
		click("dailyCheckIn");
		// A second visit on the same day shows the checked-in group instead of the reward button.
		assertFalse(at(DailyCheckInDialog.class, "reward").isVisible());
		assertTrue(at(DailyCheckInDialog.class, "hasCheckInGroup").isVisible());

		// The last check-in was three days ago, so the streak is broken and the record restarts
		// with today alone.
		settings = toMap(21, s -> s.putString("dailyCheckIn", day(4) + "," + day(3)));
		click("dailyCheckIn");
		tap(at(DailyCheckInDialog.class, "reward"));
		tap(at(DailyRewardDialog.class, "open"));
		untilVisible(DailyRewardDialog.class, "receive");
		assertEquals(100, coins(), "after a gap the week starts again at day 1");
		tap(at(DailyRewardDialog.class, "receive"));
		untilClosed(DailyCheckInDialog.class);
		assertEquals(day(0), settings.getString("dailyCheckIn"));

		// Seven check-ins in a row up to yesterday finish a week, so cell 7 shows unchecked and
		// today pays day 1's 100 coins.
		settings = toMap(21, s -> s.putString("dailyCheckIn", String.join(",", day(7), day(6), day(5), day(4), day(3), day(2), day(1))));
		click("dailyCheckIn");
		DailyCheckInDialog week = dialog(DailyCheckInDialog.class);
		assertFalse(call(() -> ((Actor) week.dayCells.get(6).cellViews.checkedIcon).isVisible()), "a new week after day 7");
		tap(at(DailyCheckInDialog.class, "reward"));
		tap(at(DailyRewardDialog.class, "open"));
		untilVisible(DailyRewardDialog.class, "receive");
		assertEquals(100, coins());
		tap(at(DailyRewardDialog.class, "receive"));
		untilClosed(DailyCheckInDialog.class);
		assertEquals(day(0), settings.getString("dailyCheckIn"));
	}
}
