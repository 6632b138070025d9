/*
 * Plays single levels on the game screen. startLevel opens level passLevel + 1 from the map, and
 * each case then waits on ready() before it acts, since the shooter loads only after any goal
 * banner or booster dialog is gone. runOutOfMoves shoots unmatched shots until
 * NeedMoreBubbleDialog appears; the move-purchase and failure cases build on that state. The
 * optional Consumer passed to startLevel seeds preferences such as coins or showAdd10Free before
 * the level starts.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;
import static testsupport.LevelPlay.*;
import static testsupport.MapSteps.*;

import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.dialog.BoosterUnlockDialog;
import app.dialog.BuyBoosterDialog;
import app.dialog.BuyCoinDialog;
import app.dialog.FailureDialog;
import app.dialog.NeedMoreBubbleDialog;
import app.dialog.PassConditionDialog;
import app.dialog.PauseDialog;
import app.dialog.QuitLevelDialog;
import app.dialog.ShowGoalDialog;
import app.level.PartnerPanel;
import cn.lorrolix.match3.core.enums.ElementType;

/** Playing a level: the goal banner, boosters, partners, pause, running out of moves and failing. */
class GameJobsTest {
	/** From the menu to level passLevel + 1 started from its dialog, until its first shot is loaded. */
	static void startLevel(int passLevel, Consumer<Preferences> before) {
		toMap(passLevel, before);
		// Map actors are named after their level numbers, so passLevel 4 opens level5.
		click("level" + (passLevel + 1));
		click("play");
		until(() -> screen() instanceof GameScreen, 600);
	}

	static int moves() {
		return call(() -> view().levelView.getMoves());
	}

	static String label(Group group, String name) {
		return call(() -> ((Label) group.findActor(name)).getText().toString());
	}

	/** The dialog over the level if it is of that type (on the game thread). */
	static <T extends Actor> T over(Class<T> type) {
		// Yields null both when no dialog is over the level and when the dialog is of another
		// type.
		return type.isInstance(dialog()) ? type.cast(dialog()) : null;
	}

	/** Shoots where nothing matches until the moves run out. */
	static void runOutOfMoves() {
		// The loop body is empty because the condition does the shooting. It stops after 60 shots
		// or as soon as shootOnce returns false.
		for (int i = 0; i < 60 && shootOnce(false); i++) {
		}
		until(() -> dialog() instanceof NeedMoreBubbleDialog, 600);
		// Gives the dialog 30 frames before the caller taps its buttons.
		frames(30);
	}

	@Test
	void theGoalBannerShowsBeforeTheShooterLoads() {
		startLevel(2, null);
		until(() -> onStage(ShowGoalDialog.class) != null, 300);
		ShowGoalDialog banner = dialog(ShowGoalDialog.class);
		assertEquals("Save the babies!", label(banner, "targetDescLabel"));
		// The banner is on stage while ready() is still false, so the goal shows before the
		// shooter loads.
		assertFalse(call(() -> ready()));
		until(() -> ready(), 600);
		assertNull(call(() -> banner.getStage()), "the banner has gone");
		// The saved-babies counter starts at 0 of the level's 3.
		assertEquals("0/3", call(() -> view().hud.countLabel.getText().toString()));
	}

	@Test
	void aBoosterUnlocksUsesAndIsBought() {
		startLevel(4, null);
		until(() -> over(BoosterUnlockDialog.class) != null, 600);
		assertEquals("Bomb", label(dialog(BoosterUnlockDialog.class), "titleLabel"));
		assertFalse(call(() -> ready()), "the shooter waits for the booster");
		tap(at(BoosterUnlockDialog.class, "confirm"));
		until(() -> ready(), 600);
		// Unlocking grants 3 bombs and records init_reward_BOMB as given.
		assertEquals(3, prefs(SETTINGS).getInteger("BOMB"));
		assertTrue(prefs(SETTINGS).getBoolean("init_reward_BOMB"));

		// Tapping BOMB replaces the loaded shot with the boosterBomb element.
		tap(find("BOMB"));
		assertEquals(ElementType.boosterBomb, call(() -> view().levelView.shotElement.type));
		shootOnce(true);
		frames(30);
		assertEquals(2, prefs(SETTINGS).getInteger("BOMB"), "one bomb used");
		// The count is still 30 after the bomb shot, so that shot did not use up a move.
		assertEquals(30, moves(), "the booster brings its own move");

		// Level 11 with 250 coins. One bomb leaves 50, so it costs 200, and 50 is too little for a
		// vertical booster.
		startLevel(10, s -> s.putInteger("coins", 250));
		until(() -> ready(), 600);
		tap(find("HORIZONTAL"));
		assertNull(dialog(BuyBoosterDialog.class), "locked until level 15");
		tap(find("BOMB"));
		tap(at(BuyBoosterDialog.class, "buy"));
		untilClosed(BuyBoosterDialog.class);
		assertEquals(1, prefs(SETTINGS).getInteger("BOMB"));
		assertEquals(50, coins());
		tap(find("VERTICAL"));
		tap(at(BuyBoosterDialog.class, "buy"));
		assertNotNull(dialog(BuyCoinDialog.class), "500 coins needed: the coin shop opens");
		// The failed purchase adds no vertical booster.
		assertEquals(0, prefs(SETTINGS).getInteger("VERTICAL"));
	}

	@Test
	void fedShotsChargeAPartnerWhoseFullPowerLoadsItsElement() {
		startLevel(5, null);
		until(() -> ready(), 600);
		PartnerPanel.PartnerActor partner = find("partnerA");
		assertTrue(call(() -> partner.isVisible()));
		// Each tap below full charge feeds a shot and adds 2 charge, so five feeds reach 10. The
		// use button then shows, and the next tap loads a bomb and empties the charge.
		for (int feed = 1; feed <= 5; feed++) {
			tap(partner);
			until(() -> ready(), 300);
			assertEquals(feed * 2, call(() -> partner.charge));
		}
		assertEquals(27, moves(), "each feed costs a move");
		assertTrue(call(() -> partner.useButton.isVisible()));
		tap(partner);
		until(() -> ready() && view().levelView.shotElement.type == ElementType.bomb, 300);
		assertEquals(0, call(() -> partner.charge));
	}

	@Test
	void pauseSwitchesSoundResumesAndQuits() {
		startLevel(0, null);
		until(() -> ready(), 600);
		// Opening pause sets board.dropping, which here stands for play having stopped.
		click(call(() -> view().hud.settingButton));
		assertTrue(call(() -> view().board.dropping), "play stops");
		tap(at(PauseDialog.class, "musicOn"));
		// The music switch lives in the sound preferences; true is read when the key is absent.
		assertFalse(prefs("BubbleShooterFruit_sound").getBoolean("musicOn", true));
		assertTrue(at(PauseDialog.class, "musicOff").isVisible());
		tap(at(PauseDialog.class, "resume"));
		untilClosed(PauseDialog.class);
		assertFalse(call(() -> view().board.dropping));

		click(call(() -> view().hud.settingButton));
		tap(at(PauseDialog.class, "quit"));
		tap(at(QuitLevelDialog.class, "quit"));
		until(() -> screen() instanceof LevelScreen, 600);
		// Seven lives are left: one was spent to start, and quitting gives none back.
		assertEquals(7, call(() -> app.UserStore.getInstance().getLives()), "the life stays spent");
	}

	@Test
	void outOfMovesOffersMovesFreeForAnAdOrForCoins() {
		// 1000 coins pay for the 5-move offer, which leaves 600, and 600 is short of the 700 the
		// 10-move offer asks.
		startLevel(0, s -> s.putInteger("coins", 1000));
		runOutOfMoves();
		// On a level's first out-of-moves the guide offers 10 free moves, and showAdd10Free then
		// holds that level's number.
		assertEquals("Out of bubbles? Get 10 more for free!", tapGuide(), "the first time: the free offer");
		until(() -> ready(), 600);
		assertEquals(10, moves());
		assertEquals(1, prefs(SETTINGS).getInteger("showAdd10Free"), "tied to this level");

		runOutOfMoves();
		tap(at(NeedMoreBubbleDialog.class, "add3Btn"));
		until(() -> ready(), 600);
		assertEquals(3, moves());
		// The 3-move add is counted in state.freeAdds.
		assertEquals(1, call(() -> view().board.state.freeAdds));

		runOutOfMoves();
		tap(at(NeedMoreBubbleDialog.class, "add5Btn"));
		until(() -> ready(), 600);
		assertEquals(5, moves());
		assertEquals(600, coins());

		runOutOfMoves();
		tap(at(NeedMoreBubbleDialog.class, "add10Btn"));
		assertNotNull(dialog(BuyCoinDialog.class), "700 coins needed: the coin shop opens");
		tap(at(BuyCoinDialog.class, "close"));
		untilClosed(BuyCoinDialog.class);
		tap(at(NeedMoreBubbleDialog.class, "close"));
		// Closing the move offer without buying fails the level.
		until(() -> dialog() instanceof FailureDialog, 300);
		assertEquals(600, coins());
	}

	@Test
	void aFailedLevelRetriesSellsItsPassOrGoesBack() {
		// With showAdd10Free seeded, no free-move guide comes up, so the dialog's close button can
		// be tapped at once.
		startLevel(0, s -> s.putInteger("showAdd10Free", 9));
		runOutOfMoves();
		tap(at(NeedMoreBubbleDialog.class, "close"));
		until(() -> dialog() instanceof FailureDialog, 300);
		assertEquals("Level 1", label(dialog(FailureDialog.class), "levelLabel"));

		tap(at(FailureDialog.class, "buyPass"));
		frames(10);
		// With no recorded purchase the pass shows an error tip, and the failure dialog stays.
		assertEquals("Something went wrong, please try again", tip(), "the pass is not paid");
		assertTrue(call(() -> dialog() instanceof FailureDialog));

		tap(at(FailureDialog.class, "retry"));
		until(() -> onStage(PassConditionDialog.class) != null, 300);
		tap(at(PassConditionDialog.class, "play"));
		until(() -> screen() instanceof GameScreen && ready(), 900);
		// Six lives are left: one was spent on the first start and one on the retry.
		assertEquals(6, call(() -> app.UserStore.getInstance().getLives()), "a retry costs a life");

		runOutOfMoves();
		tap(at(NeedMoreBubbleDialog.class, "close"));
		until(() -> dialog() instanceof FailureDialog, 300);
		// Once the product is marked bought, buyPass wins the level and passLevel becomes 1.
		store.markBought("bsf_passlevel");
		tap(at(FailureDialog.class, "buyPass"));
		until(() -> screen() instanceof SuccessScreen, 900);
		assertEquals(1, prefs(SETTINGS).getInteger("passLevel"), "the bought pass wins the level");

		startLevel(0, s -> s.putInteger("showAdd10Free", 9));
		runOutOfMoves();
		tap(at(NeedMoreBubbleDialog.class, "close"));
		until(() -> dialog() instanceof FailureDialog, 300);
		tap(at(FailureDialog.class, "close"));
		until(() -> screen() instanceof LevelScreen, 600);
		// Closing the failure dialog returns to the map with passLevel still 0.
		assertEquals(0, prefs(SETTINGS).getInteger("passLevel"));
	}
}
