/*
 * Plays the map's shop dialogs against a store that answers every purchase as unpaid until a
 * product is marked bought. Each test first tries to buy while unpaid and expects the failure tip
 * with nothing changed. It then calls store.markBought and checks the coins, flags and dialog
 * state that a paid purchase leaves. The static helpers read dialog state on the game thread.
 * After a purchase, the test waits for a dialog's busy flag or its remind image to clear before
 * reading the result.
 */
package app.dialog;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;
import static testsupport.MapSteps.*;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorrolix.common.LorroLix;

import app.AdWrapper;
import app.DailyChallenge;
import app.UserStore;
import app.billing.BillingServiceImpl;
import cn.lorrolix.entities.BuyCoinType;
import items.CoinItem;
import cn.lorrolix.screens.LevelScreen;
import items.LifeItem;
import app.widget.TipDialog;

/** The map's shop and offers: saving pot, beginner pack, VIP, coin shop, more games. Purchases answer unpaid. */
class ShopJobsTest {
	/**
	 * This is the tip text the game shows whenever the store answers a purchase as unpaid.
	 */
	static final String FAILED = "Purchase failed";

	static int pot() {
		return call(() -> UserStore.getInstance().getSavingCoins());
	}

	/**
	 * Finds the coin shop's row for a coin type. The first child of roomGroup is a scroll pane
	 * over a table, and every child of that table is a BuyCoinLine. Returns null when no row sells
	 * that type, which is how the last coin-shop check shows the pot row has gone.
	 */
	static BuyCoinDialog.BuyCoinLine line(BuyCoinType type) {
		BuyCoinDialog shop = dialog(BuyCoinDialog.class);
		return call(() -> {
			Table table = (Table) ((ScrollPane) shop.ui.roomGroup.getChildren().first()).getActor();
			for (Actor row : table.getChildren()) {
				if (((BuyCoinDialog.BuyCoinLine) row).coinType == type) {
					return (BuyCoinDialog.BuyCoinLine) row;
				}
			}
			return null;
		});
	}

	@Test
	void savingPotIsSoldOnlyWhenPaidAndPaysItsCoins() {
		// The pot starts exactly full, at the count the savingCoin type sells.
		int full = BuyCoinType.savingCoin.count;
		toMap(16, s -> s.putInteger("savingCoins", full));
		click("savingCoins");
		assertTrue(at(BuySavingCoinsDialog.class, "fullGroup").isVisible());
		// Opening a full pot starts an offer. Its stored end time must fall in the last 100
		// seconds before 24 hours from now (86,400,000 ms).
		long ends = prefs(SETTINGS).getLong("preferentialTime") - System.currentTimeMillis();
		assertTrue(ends > 86300000 && ends <= 86400000, "a 24-hour offer");

		tap(at(BuySavingCoinsDialog.class, "buy"));
		// While the product is unpaid, the tip shows, the buying flag clears, and no coins move
		// out of the pot.
		assertEquals(FAILED, tip());
		assertFalse(dialog(BuySavingCoinsDialog.class).buying);
		assertEquals(0, coins());
		assertEquals(full, pot());

		// Once the product is marked bought, the full pot moves into the player's coins and the
		// pot drops to zero.
		store.markBought("bsf_saving_coin");
		tap(at(BuySavingCoinsDialog.class, "buy"));
		// The buying flag stays true while a purchase runs, so the wait ends when the purchase
		// finishes.
		until(() -> !onStage(BuySavingCoinsDialog.class).buying, 300);
		assertEquals(full, coins());
		assertEquals(0, pot());
	}

	@Test
	void savingPotOpensAtLevel15AndSellsOnlyAFullPot() {
		toMap(12, s -> s.putInteger("savingCoins", BuyCoinType.savingCoin.count));
		click("savingCoins");
		// With only 12 levels passed the pot is locked: a tip shows and no dialog opens.
		assertNull(dialog(BuySavingCoinsDialog.class));
		assertEquals("Unlocks at level 15", tip());

		// A pot of 1200 is below the full count. Setting preferentialTime to 1000 lets the test
		// check that the game does not rewrite it.
		toMap(16, s -> s.putInteger("savingCoins", 1200).putLong("preferentialTime", 1000));
		click("savingCoins");
		assertTrue(at(BuySavingCoinsDialog.class, "notFullGroup").isVisible());
		assertFalse(at(BuySavingCoinsDialog.class, "fullGroup").isVisible());
		assertEquals(1000, prefs(SETTINGS).getLong("preferentialTime"), "no offer runs for a pot not yet full");
	}

	@Test
	void beginnerPackFailsUnpaidAndGivesItsPackWhenPaid() {
		Preferences settings = toMap(3, null);
		click("beginnerPack");
		BeginnerPackDialog pack = dialog(BeginnerPackDialog.class);
		tap(at(BeginnerPackDialog.class, "buy"));
		assertEquals(FAILED, tip());
		assertFalse(pack.purchasing);
		assertEquals(0, settings.getInteger("beginnerPack"));

		store.markBought("bsf_beginner_pack");
		tap(at(BeginnerPackDialog.class, "buy"));
		// On a paid buy, the beginnerPack flag goes from 0 to 1 at once. The coins and unlimited
		// life come later, after the welcome dialog has gone.
		assertEquals(1, settings.getInteger("beginnerPack"));
		until(() -> onStage(WelcomeDialog.class) == null && !pack.purchasing, 600);
		assertEquals(2000, coins());
		// The unlimited life must last more than 3,500,000 ms from now, which is just under an
		// hour.
		assertTrue(call(() -> UserStore.getInstance().getUnlimitedLifeExpireTime()) > System.currentTimeMillis() + 3500000);
		tap(at(BeginnerPackDialog.class, "close"));
		untilClosed(BeginnerPackDialog.class);
		assertFalse(find("beginnerPack").isVisible());
	}

	@Test
	void vipOfferOnTheFirstMapFromLevel9SubscribesWhenPaid() {
		startToMenu();
		Preferences settings = prefs(SETTINGS);
		// With level 9 passed on the first map, pressing play brings up the VIP offer.
		run(() -> settings.putInteger("passLevel", 9).flush());
		click("play");
		until(() -> onStage(VipDialog.class) != null, 600);
		// The offer records when it was shown, and that time must be within the last minute.
		assertTrue(System.currentTimeMillis() - settings.getLong("lastShowVipDialogTime") < 60000);
		// The list returned by links() grows as the game opens pages, so it is compared only after
		// the taps.
		List<String> links = links();
		tap(at(VipDialog.class, "termsOfUse"));
		tap(at(VipDialog.class, "privacyPolicy"));
		assertEquals(List.of("http://127.0.0.1:8089/terms.html", "http://127.0.0.1:8089/privacy.html"), links);

		tap(at(VipDialog.class, "week"));
		// Tapping an unpaid plan shows a generic error tip, leaves the plan buttons showing, and
		// sets no VIP state.
		assertEquals("Something went wrong, please try again", tip());
		tap(at(VipDialog.class, "month"));
		assertTrue(at(VipDialog.class, "buttonGroup").isVisible());
		assertEquals(0, call(() -> AdWrapper.getInstance().getOnlineVip2()));

		store.markBought("bsf_yearly");
		tap(at(VipDialog.class, "month"));
		// Marking only the yearly product bought must not make the monthly plan succeed.
		assertTrue(at(VipDialog.class, "buttonGroup").isVisible(), "the monthly plan is not the yearly one");
		tap(at(VipDialog.class, "year"));
		// Subscribing raises the shared static savingCoin.count to 5500. The finally block puts it
		// back to 5000 so later tests see the normal pot size.
		try {
			assertTrue(at(VipDialog.class, "infoGroup").isVisible());
			assertEquals(1, call(() -> AdWrapper.getInstance().getOnlineVip2()));
			assertEquals(5500, BuyCoinType.savingCoin.count);
			assertEquals(3, DailyChallenge.dailyChallengeLimit);
			assertFalse(ads.bannerVisible);
		} finally {
			BuyCoinType.savingCoin.count = 5000;
		}
	}

	/**
	 * Visiting the daily challenge and coming back re-enters the map, which is when the map
	 * decides whether to show the VIP offer. The twenty frames give that offer time to appear.
	 */
	static void toChallengeAndBack() {
		click("dailyChallenge");
		until(() -> screen() instanceof cn.lorrolix.screens.DailyChallengeScreen, 300);
		tap(find("back"));
		until(() -> screen() instanceof cn.lorrolix.screens.LevelScreen, 300);
		frames(20);
	}

	@Test
	void vipOfferWaitsFourHoursAndTheVipButtonOffersItToo() {
		Preferences settings = toMap(12, null);
		toChallengeAndBack();
		assertNull(dialog(VipDialog.class), "shown less than four hours ago");
		// Moving the last-shown time back by four hours and one second makes the next return to
		// the map show the offer.
		run(() -> settings.putLong("lastShowVipDialogTime", System.currentTimeMillis() - 4 * 3600 * 1000 - 1000).flush());
		toChallengeAndBack();
		tap(at(VipDialog.class, "close"));
		untilClosed(VipDialog.class);

		// The vip button in rightGroup opens the buy dialog directly, whatever the offer timer
		// says.
		tap(call(() -> ((Group) screen().findActor("rightGroup")).findActor("vip")));
		assertNotNull(dialog(BuyVip2Dialog.class));
	}

	@Test
	void vipPlayersGetADailyRewardOncePerDay() {
		// The reward date is stored as yyyyMMdd, so today's date is formatted the same way for the
		// comparison.
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// The setup marks the weekly product bought and installs a billing service backed by this
		// store, so the map opens for an active subscriber.
		Preferences settings = toMap(12, s -> {
			store.markBought("bsf_weekly");
			LorroLix.billingService = new BillingServiceImpl(store);
		});
		assertNull(dialog(VipDialog.class));
		RewardDialog2 reward = dialog(RewardDialog2.class);
		assertEquals("VIP daily reward", call(() -> ((com.badlogic.gdx.scenes.scene2d.ui.Label) reward.ui.titleLabel).getText().toString()));
		assertEquals(today, settings.getString("vipRewardDate"));
		tap(at(RewardDialog2.class, "open"));
		untilVisible(RewardDialog2.class, "receive");
		tap(at(RewardDialog2.class, "receive"));
		untilClosed(RewardDialog2.class);
		assertEquals(50, coins());
		assertFalse(ads.bannerVisible, "no ads for VIP players");

		// On the second visit vipRewardDate already holds today, so no reward dialog opens.
		toMap(12, s -> {
			s.putString("vipRewardDate", today);
			store.markBought("bsf_weekly");
			LorroLix.billingService = new BillingServiceImpl(store);
		});
		assertNull(dialog(RewardDialog2.class));
	}

	@Test
	void moreGamesOpensEachGamesStorePage() {
		toMap(3, null);
		List<String> links = links();
		click("moreGames");
		tap(at(MoreGamesDialog.class, "iconBF"));
		tap(at(MoreGamesDialog.class, "titleBW"));
		tap(at(MoreGamesDialog.class, "iconPW"));
		tap(at(MoreGamesDialog.class, "titleTW"));
		assertEquals(List.of("http://127.0.0.1:8089/store/birdfriends", "http://127.0.0.1:8089/store/bubblewings",
				"http://127.0.0.1:8089/store/puzzlewings", "http://127.0.0.1:8089/store/tilewings"), links);
		tap(dialog(MoreGamesDialog.class).grayBg);
		untilClosed(MoreGamesDialog.class);
	}

	@Test
	void coinShopFailsUnpaidAndPaysThePackWhenPaid() {
		toMap(16, s -> s.putInteger("savingCoins", BuyCoinType.savingCoin.count));
		// A player who is not VIP sees the banner ad.
		assertTrue(ads.bannerVisible);
		tap(findByType(CoinItem.class));
		assertNotNull(line(BuyCoinType.savingCoin), "the full pot is offered from level 14");
		tap(line(BuyCoinType.coins3).ui.buyButton);
		assertEquals(FAILED, tip());
		assertEquals(0, coins());

		store.markBought("bsf_coins3");
		tap(line(BuyCoinType.coins3).ui.buyButton);
		// The remind image shows while a purchase is pending, so its hiding marks the end of the
		// purchase.
		until(() -> !onStage(BuyCoinDialog.class).ui.remindImage.isVisible(), 300);
		// The coins3 pack pays 12000. The full pot then adds its own count, and its row leaves the
		// shop.
		assertEquals(12000, coins());
		store.markBought("bsf_saving_coin");
		tap(line(BuyCoinType.savingCoin).ui.buyButton);
		until(() -> !onStage(BuyCoinDialog.class).ui.remindImage.isVisible(), 300);
		assertEquals(12000 + BuyCoinType.savingCoin.count, coins());
		assertEquals(0, pot());
		assertNull(line(BuyCoinType.savingCoin));
	}

	@Test
	void heartsShortOfCoinsOpenTheCoinShopAndStopAtEightLives() {
		Preferences settings = toMap(3, s -> s.putBoolean("initLives", true).putInteger("lives", 5)
				.putLong("lastLostLifeTime", System.currentTimeMillis()));
		tap(findByType(LifeItem.class));
		// The chosen count starts at 1. Two increments reach 3, which would give 5 + 3 = 8 lives.
		// The third increment is refused with the full tip, and the decrement brings the count
		// back to 2.
		for (int i = 0; i < 3; i++) {
			tap(at(BuyHeartDialog.class, "incr"));
		}
		assertEquals("Lives are full (8)", tip());
		tap(at(BuyHeartDialog.class, "decr"));
		tap(at(BuyHeartDialog.class, "buy"));
		// Two lives cost 400 coins. With 0 coins the buy opens the coin shop instead.
		assertNotNull(dialog(BuyCoinDialog.class), "400 coins short: the coin shop opens");
		store.markBought("bsf_coins1");
		tap(line(BuyCoinType.coins1).ui.buyButton);
		until(() -> !onStage(BuyCoinDialog.class).ui.remindImage.isVisible(), 300);
		tap(at(BuyCoinDialog.class, "close"));
		untilClosed(BuyCoinDialog.class);
		tap(at(BuyHeartDialog.class, "buy"));
		assertEquals(7, settings.getInteger("lives"));
		// The coins1 pack gave 1000 coins, and two lives cost 400 of them, leaving 600.
		assertEquals(600, coins());
		untilClosed(BuyHeartDialog.class);
		frames(40);
		LevelScreen map = (LevelScreen) screen();
		// The map's panels are faded while the dialog is up, and they must return to full opacity
		// once it closes.
		assertEquals(1f, call(() -> map.ui.levelPanel.getColor().a), "the map's panels are back");
		LifeItem lives = findByType(LifeItem.class);
		assertEquals("7", call(() -> lives.countLabel.getText().toString()));

		tap(lives);
		tap(at(BuyHeartDialog.class, "buy"));
		untilClosed(BuyHeartDialog.class);
		// A one-heart buy also raises a tip, and that tip has to close as well.
		untilClosed(TipDialog.class);
		frames(40);
		assertEquals(1f, call(() -> map.ui.levelPanel.getColor().a));
		assertEquals("8", call(() -> lives.countLabel.getText().toString()));
		tap(lives);
		assertEquals("Lives are full (8)", tip());
		assertNull(dialog(BuyHeartDialog.class), "at full lives the heart opens nothing");
		// One more life cost 200 coins, leaving 400.
		assertEquals(400, coins());
	}
}
