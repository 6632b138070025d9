/*
 * Profile tests for a signed-in player against a live record server: records are posted or read
 * over HTTP, and the dialog's labels, the local settings preferences and the server record have to
 * agree.
 */
package app.dialog;

import static app.dialog.AccountSteps.*;
import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import cn.lorrolix.screens.MenuScreen;

/** The profile of a signed-in player: the record and rank, rename, head picture, copying the ID, signing out. */
class ProfileJobsTest {
	static final String SETTINGS = "BubbleShooterFruit_gameSetting";

	private static String text(String name) {
		return ((Label) find(name)).getText().toString();
	}

	@Test
	void profileShowsThePlayersRecordAndRankFromTheServer() {
		menu();
		// The other player is posted first and gets id 1, so the signed-in player's record is id
		// 2, as the ID label shows, and it ranks below the other.
		server("POST", "users", "", "{\"channalUserId\":\"other\",\"passLevel\":9}");
		server("POST", "users", "", "{\"channalUserId\":\"local-player-1\",\"displayName\":\"Ann\",\"passLevel\":3,\"score\":1200}");
		signIn();
		settings();
		click("profile");
		// The rank arrives after the dialog opens, so the test waits for the loading text to be
		// replaced.
		until(() -> !((Label) screen().stage.getRoot().findActor("rankLabel")).getText().toString().equals("loading..."), 300);
		assertEquals("Ann", text("nameLabel"));
		assertEquals("ID: 2", text("idLabel"));
		assertEquals("3", text("passLevelLabel"));
		assertEquals("1200", text("scoreLabel"));
		assertEquals("# 2", text("rankLabel"));
	}

	@Test
	void renameKeepsTheNewNameLocallyAndOnTheServerAndIgnoresAnEmptyOne() {
		ProfileDialog dialog = profile();
		// The padded name is kept trimmed; the signed-in player is the server's only record here,
		// which is why it is id 1.
		type(find("editName"), "  Zed ");
		until(() -> "Zed".equals(Gdx.app.getPreferences(SETTINGS).getString("displayName")), 100);
		assertEquals("Zed", text("nameLabel"));
		until(() -> "Zed".equals(record("users", 1).get("displayName").getAsString()), 300);
		// A name made only of spaces is ignored, so after 20 frames the label and the preferences
		// still hold Zed.
		type(dialog.ui.nameLabelOrProfileButton, "   ");
		frames(20);
		assertEquals("Zed", text("nameLabel"));
		assertEquals("Zed", prefs(SETTINGS).getString("displayName"));
	}

	@Test
	void aNewHeadPictureIsSavedAndSentToTheServer() {
		profile();
		click("changeHead");
		SelectHeadDialog heads = findByType(SelectHeadDialog.class);
		click(heads.findActor("head7"));
		assertTrue(heads.ui.frameImage.isVisible());
		click(heads.ui.closeButton);
		frames(2);
		frames(10);
		assertNull(findByType(SelectHeadDialog.class));
		assertEquals("head7", prefs(SETTINGS).getString("headPicFileName"));
		// The server copy changes some time after the dialog closes, so the test polls the record.
		until(() -> "head7".equals(record("users", 1).get("headPicFileName").getAsString()), 300);
	}

	@Test
	void copyIdPutsTheIdOnTheClipboard() {
		profile();
		click("copyId");
		assertEquals("1", call(() -> Gdx.app.getClipboard().getContents()));
		assertEquals("Copied to clipboard", awaitTip());
	}

	@Test
	void signingOutFromTheProfileReturnsToTheMenuSignedOut() {
		profile();
		click("logout");
		until(() -> screen() instanceof MenuScreen, 900);
		assertEquals(0, prefs(SETTINGS).getInteger("id"));
		assertEquals("", prefs(SETTINGS).getString("LoginPlatform", ""));
		assertTrue(find("connectGroup").isVisible());
	}
}
