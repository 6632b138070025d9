/*
 * Runs the menu's jobs against a started app: consent on first start, the privacy link opened
 * through a spied Gdx.net, sign-in through AccountSteps with its first-login reward, a returning
 * account's server progress, sign-in failure while the server is down, and the quit dialog checked
 * with a spied Gdx.app. The last two cases call game.initTasks by hand to check the remote config
 * fetch, its hourly limit measured from LAST_TIME, and that a fetched value takes effect only
 * after a restart.
 */
package cn.lorrolix.screens;

import static app.dialog.AccountSteps.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;
import static testsupport.GameHarness.*;
import static testsupport.MapSteps.links;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import app.UserStore;
import app.dialog.ConsentDialog;
import app.dialog.LoginSelectDialog;
import app.dialog.QuitGameDialog;
import app.dialog.RewardDialog2;

/** The menu: consent, privacy link, play, sign-in with its first reward, quit; the start's licence check and remote config. */
class MenuJobsTest {
	static final String SETTINGS = "BubbleShooterFruit_gameSetting";

	@Test
	void consentIsAskedOnFirstStartKeptWhenAcceptedAndItsLinksOpenThePolicy() {
		startToMenu();
		assertNotNull(findByType(ConsentDialog.class));
		// Gdx.net is swapped for a spy so openURI calls can be counted. The finally block restores
		// it, so later cases get the real one.
		Net net = Gdx.net;
		Gdx.net = spy(net);
		try {
			click("privacyPolicy");
			click(call(() -> dialog(ConsentDialog.class).findActor("privacyPolicy")));
			// Two opens: one from the menu's link and one from the link inside the consent dialog,
			// which stays on stage.
			verify(Gdx.net, times(2)).openURI("http://127.0.0.1:8089/privacy.html");
			assertNotNull(findByType(ConsentDialog.class));
		} finally {
			Gdx.net = net;
		}
		click("accept");
		frames(10);
		assertNull(findByType(ConsentDialog.class));
		assertTrue(prefs(SETTINGS).getBoolean("acceptConsent"));
		click("play");
		until(() -> screen() instanceof LevelScreen, 900);
	}

	@Test
	void signingInCreatesTheRecordAndTheFirstLoginRewardGivesCoinsAndLife() {
		menu();
		// The crack flag is set at start, before sign-in, and is copied into the server record
		// created at sign-in.
		assertEquals(1, prefs(SETTINGS).getInteger("crack"), "the licence check flags the install");
		click("connect");
		assertNotNull(findByType(LoginSelectDialog.class));
		signIn();
		JsonObject user = record("users", 1);
		assertEquals("local-player-1", user.get("channalUserId").getAsString());
		assertEquals(1, user.get("crack").getAsInt());
		assertEquals(1, prefs(SETTINGS).getInteger("id"));
		assertEquals("facebook", prefs(SETTINGS).getString("LoginPlatform"));
		collectFirstLoginReward();
		assertEquals(600, (int) call(() -> UserStore.getInstance().getCoins()));
		// The 30 minutes are checked as more than 29 and at most 30, to allow for the time spent
		// since the reward.
		long life = call(() -> UserStore.getInstance().getUnlimitedLifeExpireTime()) - System.currentTimeMillis();
		assertTrue(life > 29 * 60_000 && life <= 30 * 60_000, "30 minutes of unlimited life");
		click(call(() -> dialog(RewardDialog2.class).ui.receiveButton));
		frames(10);
		assertNull(findByType(RewardDialog2.class));
	}

	@Test
	void aReturningPlayerGetsTheServersProgressAndNoFirstLoginReward() {
		menu();
		// Posts a record with the same channel id that signIn uses, so the account counts as
		// returning.
		server("POST", "users", "", "{\"channalUserId\":\"local-player-1\",\"displayName\":\"Old\",\"passLevel\":7}");
		signIn();
		frames(30);
		assertNull(findByType(RewardDialog2.class));
		assertEquals(7, (int) call(() -> UserStore.getInstance().getPassLevel()));
		assertEquals("Old", prefs(SETTINGS).getString("displayName"));
	}

	@Test
	void signingInWithTheServerDownShowsTheFailureAndStaysSignedOut() {
		menu();
		serverDown(() -> {
			click("connect");
			click("facebookLogin");
			assertEquals("Sign-in failed", awaitTip());
		});
		assertTrue(screen() instanceof MenuScreen);
		// id stays at 0, the value read when no id is stored.
		assertEquals(0, prefs(SETTINGS).getInteger("id"));
		assertTrue(find("connectGroup").isVisible());
	}

	@Test
	void backOnTheMenuAsksToQuitAndQuitEndsTheGame() {
		menu();
		run(() -> screen().back()); // the BACK key (headless input takes no processor)
		assertNotNull(findByType(QuitGameDialog.class));
		// Here yes dismisses the dialog and stays in the game, while no exits.
		click("yes");
		frames(10);
		assertNull(findByType(QuitGameDialog.class));
		run(() -> screen().back()); // the BACK key (headless input takes no processor)
		Application app = Gdx.app;
		Gdx.app = spy(app);
		try {
			// exit is stubbed so the spy records the call without ending the run.
			doNothing().when(Gdx.app).exit();
			click("no");
			verify(Gdx.app).exit();
		} finally {
			Gdx.app = app;
		}
	}

	@Test
	void theRemoteConfigIsFetchedAtMostHourlyAndKept() {
		start();
		server("POST", "remote_configs", "", "{\"name\":\"showAds\",\"value\":\"yes\"}");
		String prefsName = "BubbleShooterFruit_remoteConfig";
		run(() -> game.initTasks());
		until(() -> "yes".equals(Gdx.app.getPreferences(prefsName).getString("showAds", null)), 300);
		long fetched = prefs(prefsName).getLong("LAST_TIME");
		assertTrue(System.currentTimeMillis() - fetched < 60_000);
		server("PUT", "remote_configs", "/1", "{\"value\":\"no\"}");
		run(() -> game.initTasks());
		frames(30);
		// The PUT changed the server's value to no, but the stored yes remains because LAST_TIME
		// is less than an hour old.
		assertEquals("yes", prefs(prefsName).getString("showAds"), "not fetched again within the hour");
		// Moving LAST_TIME back an hour makes the next initTasks fetch again.
		run(() -> Gdx.app.getPreferences(prefsName).putLong("LAST_TIME", fetched - 3_600_000).flush());
		run(() -> game.initTasks());
		until(() -> "no".equals(Gdx.app.getPreferences(prefsName).getString("showAds")), 300);
		JsonArray all = server("GET", "remote_configs", "", null).getAsJsonObject().getAsJsonArray("records");
		// The PUT changed the one record rather than adding a second.
		assertEquals(1, all.size());
	}

	@Test
	void aFetchedRemoteConfigValueTakesThePlaceOfTheSettingAtTheNextStart() {
		startToMenu();
		server("POST", "remote_configs", "", "{\"name\":\"privacy_policy_url\",\"value\":\"http://127.0.0.1:8089/privacy-2.html\"}");
		run(() -> game.initTasks());
		until(() -> Gdx.app.getPreferences("BubbleShooterFruit_remoteConfig").contains("privacy_policy_url"), 300);
		List<String> links = links();
		click("privacyPolicy");
		// links collects the addresses opened. The fetched value is already stored, yet the
		// running game opens the settings' address until it restarts.
		assertEquals(List.of("http://127.0.0.1:8089/privacy.html"), links, "the settings' link until the next start");
		restartToMenu();
		links = links();
		click("privacyPolicy");
		assertEquals(List.of("http://127.0.0.1:8089/privacy-2.html"), links);
	}
}
