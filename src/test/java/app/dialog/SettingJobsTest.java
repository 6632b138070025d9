/*
 * Drives the map's settings dialog through the shared harness, one scenario per test. Each test
 * starts at the menu, opens settings and clicks actors by their names. It then checks static game
 * state, stored preferences and which screen is showing. The steps must run in this order, because
 * every check relies on the clicks before it. The until and frames calls give the game's screens
 * and dialogs time to catch up before a check reads them.
 */
package app.dialog;

import static app.dialog.AccountSteps.*;
import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.lorrolix.common.LorroLix;

import app.UserStore;
import app.util.SoundPlayer;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.LoadingLocaleScreen;
import cn.lorrolix.screens.MenuScreen;
import display.ScreenSize;

/** The settings dialog of the map: music and sound, language, main menu, sign-in, privacy, the hidden test mode. */
class SettingJobsTest {

	@Test
	void musicAndSoundSwitchOffAndOnAndAreKept() {
		menu();
		settings();
		click("musicOn");
		click("soundOn");
		// After both switches are turned off, neither static flag may stay true.
		assertFalse(SoundPlayer.musicOn || SoundPlayer.soundOn);
		// The stored values are read with a default of true, so a missing key fails the check just
		// as a stored true would.
		assertFalse(prefs("BubbleShooterFruit_sound").getBoolean("musicOn", true));
		assertFalse(prefs("BubbleShooterFruit_sound").getBoolean("soundOn", true));
		// Each switch is a pair of actors. Turning one off shows its "Off" twin, and that twin is
		// the button that turns the sound back on.
		assertTrue(find("musicOff").isVisible() && find("soundOff").isVisible());
		click("musicOff");
		assertTrue(SoundPlayer.musicOn);
		assertTrue(prefs("BubbleShooterFruit_sound").getBoolean("musicOn", false));
	}

	@Test
	void choosingALanguageReloadsTheStringsAndReturnsToTheMenu() {
		menu();
		settings();
		click("language");
		LanguageDialog dialog = findByType(LanguageDialog.class);
		// Before any choice is made, the dialog preselects the JVM default locale's language code.
		assertEquals(java.util.Locale.getDefault().getLanguage(), dialog.selectedCode, "no choice yet: the system's");
		// The item is looked up inside call, because the dialog's list belongs to the game thread.
		LanguageDialog.LanguageItem french = call(() -> dialog.items.stream().filter(i -> i.language.code.equals("fr")).findFirst().get());
		click(french);
		assertTrue(french.selected && !dialog.items.get(0).selected);
		// Picking a language switches straight to the loading screen. The menu returns only after
		// the strings reload, so the test waits for it.
		assertTrue(screen() instanceof LoadingLocaleScreen);
		until(() -> screen() instanceof MenuScreen, 900);
		assertEquals("fr", prefs("BubbleShooterFruit_gameSetting").getString("language"));
		// The reloaded localization now answers in French, both in the string table and in the
		// rebuilt settings label.
		assertEquals("Menu principal", call(() -> LorroLix.localization.getString("vstring/btn_menu")));
		assertEquals("Confidentialité", ((com.badlogic.gdx.scenes.scene2d.ui.Label) find("privacyPolicy")).getText().toString());
	}

	@Test
	void menuButtonGoesBackToTheMenuAndPrivacyOpensTheConsent() {
		menu();
		settings();
		click("consent");
		assertNotNull(findByType(ConsentDialog.class));
		// Accepting here is what keeps the consent dialog from opening again once the menu is
		// reached.
		click(call(() -> dialog(ConsentDialog.class).findActor("accept")));
		click("menu");
		until(() -> screen() instanceof MenuScreen, 900);
		// These frames give the menu time to open any dialog it would open, before the test
		// asserts that none did.
		frames(5);
		assertNull(findByType(ConsentDialog.class), "accepted: not asked again");
	}

	@Test
	void signInFromSettingsGoesToTheMenuAndOpensTheSignInChoice() {
		menu();
		settings();
		// The profile actor stays hidden until a sign-in has happened.
		assertFalse(find("profile").isVisible());
		click("login");
		until(() -> dialog(LoginSelectDialog.class) != null, 900);
		click("googleLogin");
		until(() -> screen() instanceof LevelScreen, 900);
		// The chosen platform is stored under LoginPlatform in the game settings preferences.
		assertEquals("gpgs", prefs("BubbleShooterFruit_gameSetting").getString("LoginPlatform"));
	}

	@Test
	void tenTapsOnTheTitleThenTenOnTheVersionToggleTestMode() {
		menu();
		SettingDialog dialog = settings();
		Actor title = find("titleLabel"), version = find("versionLabel");
		// The order matters. Ten taps on the version alone leave test mode off, and only title
		// taps followed by version taps switch it on.
		tap(version, 10);
		assertFalse(ScreenSize.testMode, "the version alone does nothing");
		tap(title, 10);
		tap(version, 10);
		assertTrue(ScreenSize.testMode && ScreenSize.debugMode);
		assertTrue(dialog.ui.challengeOrVersionLabel.getText().toString().endsWith("-test"));
		// Entering test mode also sets the player's coins to 100000 and stars to 10000.
		assertEquals(100000, (int) call(() -> UserStore.getInstance().getCoins()));
		assertEquals(10000, (int) call(() -> UserStore.getInstance().getStars()));
		// The dialog is reopened only once the map is back and its setting actor exists.
		until(() -> screen() instanceof LevelScreen && screen().stage.getRoot().findActor("setting") != null, 900);
		settings();
		tap(find("titleLabel"), 10);
		tap(find("versionLabel"), 10);
		// The same title-then-version sequence switches test mode back off.
		assertFalse(ScreenSize.testMode, "the second time leaves test mode");
	}

	/**
	 * Clicks the actor the given number of times in a row, then runs two frames so the last
	 * click's effects show before the caller asserts.
	 */
	private static void tap(Actor actor, int times) {
		for (int i = 0; i < times; i++) {
			click(actor);
		}
		frames(2);
	}
}
