/*
 * Redeem-code tests that post codes straight to the server, where the first record gets id 1, then
 * type that id into the redeem dialog and check coins, messages and the server's records.
 */
package app.dialog;

import static app.dialog.AccountSteps.*;
import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.gson.JsonArray;

import app.UserStore;

/** Redeem codes from the settings: private and public codes, and the refused ones. */
class RedeemCodeJobsTest {
	/**
	 * A time window that has already opened and stays open, so a public code using it is live.
	 */
	static final String OPEN = "\"startTime\":\"2020-01-01 00:00:00\",\"endTime\":\"2999-01-01 00:00:00\"";

	private static int coins() {
		return call(() -> UserStore.getInstance().getCoins());
	}

	/** The dialog's actor of that name. */
	private static <T extends Actor> T mine(String name) {
		return call(() -> dialog(RedeemCodeDialog.class).findActor(name));
	}

	/** Types the code into the dialog and submits it. */
	private static void redeem(String code) {
		type(mine("textGroup"), code);
		click(mine("submit"));
	}

	private static void awaitRedeemed() {
		until(() -> ((Actor) dialog(RedeemCodeDialog.class).view.resolved).isVisible(), 600);
	}

	@Test
	void aPrivateCodeGivesItsCoinsOnceThenCountsAsExpired() {
		// The player only stands at the menu, so a private code works without signing in.
		menu();
		server("POST", "redeem_codes", "", "{\"coin\":300,\"valid\":1,\"isPublic\":0}");
		settings();
		click("redeem");
		redeem("1");
		awaitRedeemed();
		assertEquals(300, coins());
		assertEquals("You got 300 coins!", ((Label) mine("msgLabel")).getText().toString());
		// Redeeming marks a private code invalid on the server, which is why the second try
		// reports it expired.
		assertEquals(0, record("redeem_codes", 1).get("valid").getAsInt());
		click(mine("close"));
		frames(10);
		click("redeem");
		redeem("1");
		assertEquals("This code has expired", awaitTip());
		assertEquals(300, coins());
	}

	@Test
	void aPublicCodeGivesItsCoinsOncePerPlayerAndTheStatsGoToTheServer() {
		menu();
		server("POST", "redeem_codes", "", "{\"coin\":50,\"valid\":1,\"isPublic\":1," + OPEN + "}");
		signIn();
		collectFirstLoginReward();
		click(call(() -> dialog(RewardDialog2.class).ui.receiveButton));
		settings();
		click("redeem");
		redeem("1");
		awaitRedeemed();
		// 650 is the code's 50 added to the 600 the player holds after the first-login reward.
		assertEquals(650, coins());
		// The filter keeps only the history rows of user 1.
		JsonArray history = server("GET", "redeem_histories", "?filter=userId,eq,1", null).getAsJsonObject().getAsJsonArray("records");
		assertEquals(1, history.size());
		assertEquals(1, history.get(0).getAsJsonObject().get("redeemId").getAsInt());
		until(() -> record("users", 1).get("coin").getAsInt() == 650, 300);
		assertEquals(1, record("redeem_codes", 1).get("valid").getAsInt(), "a public code stays valid");
		click(mine("close"));
		frames(10);
		click("redeem");
		redeem("1");
		assertEquals("This code has already been used", awaitTip());
		assertEquals(650, coins());
	}

	@Test
	void wrongExpiredAndSignedOutCodesAreRefused() {
		menu();
		server("POST", "redeem_codes", "", "{\"coin\":50,\"valid\":1,\"isPublic\":1," + OPEN + "}");
		// The second code's end time has already passed.
		server("POST", "redeem_codes", "", "{\"coin\":50,\"valid\":1,\"isPublic\":1,\"endTime\":\"2021-01-01 00:00:00\"}");
		settings();
		click("redeem");
		redeem("");
		assertEquals("Invalid code", awaitTip());
		redeem("a-b c");
		// The label keeps only letters and digits, yet the result "abc" is still refused.
		assertEquals("abc", ((Label) mine("textLabel")).getText().toString(), "only letters and digits are kept");
		assertEquals("Invalid code", awaitTip());
		redeem("99");
		assertEquals("Something went wrong, please try again", awaitTip(), "no such code on the server");
		redeem("2");
		// Expiry is reported before sign-in is asked for, since the player is still signed out.
		assertEquals("This code has expired", awaitTip());
		redeem("1");
		assertEquals("Please sign in to redeem a code", awaitTip());
		// Code 1 would otherwise only ask for sign-in, so the generic error here comes from the
		// unreachable server.
		serverDown(() -> {
			redeem("1");
			assertEquals("Something went wrong, please try again", awaitTip());
		});
		assertTrue(mine("submit").isVisible());
		assertEquals(0, coins());
	}
}
