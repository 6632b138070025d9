/*
 * Plays the room-building part of the game through the harness. Tests reach the room from the
 * level map, read or skip its story, follow the first-build tutorial and tap build steps. They
 * then check stars, coins, and the room saved as JSON in the rooms preferences. Here tap and drag
 * feed touch events to the current stage, converting stage coordinates to screen ones, so hit
 * testing and gestures run as they would for a finger. A room's current step is colon-separated
 * with its finish time third, and finished steps form a comma list of id:0 entries; sync tests
 * read the server's build_rooms table over HTTP.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;
import static testsupport.LevelPlay.guideText;

import app.StoryManager;
import app.UserStore;
import app.dialog.BuyCoinDialog;
import app.dialog.RewardDialog2;
import app.dialog.SelectRoomDialog;
import app.scene.BuildPanel;
import app.scene.BuildPopup;
import app.scene.RoleActor;
import app.user.GameUser;
import app.widget.TipDialog;
import cn.lorrolix.restful.entity.BuildRoom;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.google.gson.Gson;
import com.lorrolix.common.LorroLix;
import java.util.Arrays;
import org.junit.jupiter.api.Test;

/** Room building (jobs 61-65): the room reached from the level map, its build steps, story, roles and sync. */
class RoomJobsTest {
	/**
	 * The two preference files read here: the game settings and the saved rooms.
	 */
	static final String SETTINGS = "BubbleShooterFruit_gameSetting", ROOMS = "BubbleShooterFruit_buildRoom";

	/** From the start to the room: level 1 passed (the room opens at level 2), with these stars and coins. */
	static void enterRoom(int stars, int coins) {
		startToMenu();
		// Level 1 is written before play so that the map's room button is unlocked.
		passLevel1(stars, coins);
		click("play");
		until(() -> screen() instanceof LevelScreen, 300);
		reenterRoom();
	}

	static void passLevel1(int stars, int coins) {
		run(() -> {
			UserStore store = UserStore.getInstance();
			GameUser user = store.readUserState();
			// The passed level lives in the user record, which is saved back whole; stars and
			// coins are set separately.
			user.user.setPassLevel(1);
			store.saveUser(user);
			store.setStars(stars);
			store.setCoins(coins);
		});
	}

	static void reenterRoom() {
		click("room");
		// Waits for roleGroup on the stage as well as the screen change, so the room has finished
		// building its actors.
		until(() -> screen() instanceof RoomAScreen && actor("roleGroup") != null, 300);
	}

	/** The actor on the current stage (on the game's thread: in conditions). */
	static <T extends Actor> T actor(String name) {
		// findActor searches the whole stage tree by name and returns null when none matches,
		// which lets until conditions poll for an actor.
		return screen().stage.getRoot().findActor(name);
	}

	/** The room takes taps again (no popup, flight or move running). */
	static boolean ready() {
		// Any screen that is not a BuildScreen is never ready.
		return screen() instanceof BuildScreen && ((BuildScreen) screen()).buildRoomGroup.inputEnabled;
	}

	static boolean typed(Class<? extends Actor> type) {
		// True when any direct child of the stage root has the given type; nested actors are not
		// searched.
		return screen().stage.getRoot().getChildren().select(type::isInstance).iterator().hasNext();
	}

	/** Touches the screen where the actor is, through the stage's input, as a finger would. */
	static void tap(String name) {
		Actor actor = find(name);
		assertNotNull(actor, name);
		// The actor's centre in stage coordinates; a tap is a drag that starts and ends there.
		Vector2 c = call(() -> actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2)));
		drag(0, c.x, c.y, c.x, c.y);
	}

	/** A finger (pointer) put down at one stage point, moved in steps to another and lifted. */
	static void drag(int pointer, float x, float y, float toX, float toY) {
		touch(0, pointer, x, y);
		// Sends five equal moves, so a drag from x 100 to 600 passes 200, 300, 400, 500 and 600.
		// For a tap, start and end are equal, the loop does nothing, and only down and up are
		// sent.
		for (int i = 1; i <= 5 && (x != toX || y != toY); i++) {
			touch(1, pointer, x + (toX - x) * i / 5, y + (toY - y) * i / 5);
		}
		touch(2, pointer, toX, toY);
		// Two frames let the stage act on the touches before the caller checks anything.
		frames(2);
	}

	/** kind 0 down, 1 dragged, 2 up. */
	static void touch(int kind, int pointer, float x, float y) {
		run(() -> {
			Stage stage = screen().stage;
			if (stage.getViewport().getScreenWidth() == 0) {
				// the headless backend has no window: the stage as in a window of its own size
				stage.getViewport().update((int) stage.getWidth(), (int) stage.getHeight(), true);
			}
			// Stage.touchDown and its companions take screen pixels with y pointing down, so each
			// stage point is converted first and then rounded.
			Vector2 s = stage.stageToScreenCoordinates(new Vector2(x, y));
			int sx = Math.round(s.x), sy = Math.round(s.y);
			if (kind == 0) stage.touchDown(sx, sy, pointer, 0);
			else if (kind == 1) stage.touchDragged(sx, sy, pointer);
			else stage.touchUp(sx, sy, pointer, 0);
		});
	}

	static void tapStory() {
		// Tapping the first story actor moves the dialogue on one line; 15 frames let the labels
		// change.
		click(call(() -> StoryManager.instance.storyGroup.getChildren().first()));
		frames(15);
	}

	static String storyText(String label) {
		return call(() -> ((Label) StoryManager.instance.storyGroup.findActor(label)).getText().toString());
	}

	/** Skips the story (its skip label is the last actor of a step) and waits for the tutorial. */
	static void skipStory() {
		until(() -> StoryManager.instance != null && StoryManager.instance.storyGroup != null, 60);
		click(call(() -> StoryManager.instance.storyGroup.getChildren().peek()));
		until(() -> guideText() != null, 120);
	}

	/** The story skipped, then the tutorial followed: the first step (1 star) is started. */
	static void skipStoryAndFollowTutorial() {
		skipStory();
		tap("buildNew_1");
		// The guide shows again over the popup before confirm is tapped.
		until(() -> guideText() != null && actor("confirm") != null, 60);
		tap("confirm");
		until(() -> actor("buildState_1") != null && ready(), 120);
	}

	/** Starts step id (its popup confirmed) and finishes it with coins. */
	static void buildWithCoins(int id) {
		tap("buildNew_" + id);
		until(() -> actor("confirm") != null, 30);
		tap("confirm");
		until(() -> actor("buildState_" + id) != null && ready(), 120);
		tap("buildState_" + id);
		// Tapping the running step finishes it with coins; the next step's button appears once the
		// room takes taps again.
		until(() -> actor("buildNew_" + (id + 1)) != null && ready(), 300);
	}

	static BuildRoom room() {
		// The room is stored as Gson JSON under room_roomA; with nothing saved, {} gives a
		// BuildRoom whose fields are unset, so getId and getHistorySteps return null.
		return new Gson().fromJson(prefs(ROOMS).getString("room_roomA", "{}"), BuildRoom.class);
	}

	static long buildTimeLeft() {
		String[] step = room().getCurrentSteps().split(":");
		// The third colon field of the current step is its finish time, so the result turns
		// negative once that time has passed.
		return Long.parseLong(step[2]) - System.currentTimeMillis();
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Wraps the checked exception so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}

	static String tipText() {
		TipDialog tip = findByType(TipDialog.class);
		// Fails the test when no tip dialog is open.
		assertNotNull(tip);
		return call(() -> tip.label.getText().toString());
	}

	static int stars() {
		return call(() -> UserStore.getInstance().getStars());
	}

	static int coins() {
		return call(() -> UserStore.getInstance().getCoins());
	}

	@Test
	void roomOpensFromTheMapAndRoomsArePicked() {
		enterRoom(5, 0);
		// new_buildRoomC_01 reads true (its default) until the room picker has been opened.
		assertTrue(prefs(SETTINGS).getBoolean("new_buildRoomC_01", true));
		skipStoryAndFollowTutorial();
		tap("house");
		SelectRoomDialog dialog = findByType(SelectRoomDialog.class);
		assertNotNull(dialog);
		assertFalse(prefs(SETTINGS).getBoolean("new_buildRoomC_01", true));
		assertTrue(find("newRoomRemind").isVisible());
		// Picking room A clears its new flag and closes the picker.
		tap("roomAGroup");
		frames(10);
		assertFalse(prefs(SETTINGS).getBoolean("new_buildRoomA_01", true));
		assertNull(findByType(SelectRoomDialog.class));
		tap("back");
		until(() -> screen() instanceof LevelScreen, 300);
	}

	@Test
	void roomIsLockedBelowLevel2() {
		// A fresh start has no level passed, so the room button leaves the map in place and shows
		// the unlock tip.
		startToMenu();
		click("play");
		until(() -> screen() instanceof LevelScreen, 300);
		click("room");
		frames(30);
		assertTrue(screen() instanceof LevelScreen);
		assertEquals("Unlocks at level 2", tipText());
	}

	@Test
	void buildStepSpendsStarsAndRunsItsTimerShorterForVip() {
		enterRoom(5, 100);
		skipStory();
		tap("buildNew_1");
		until(() -> actor("confirm") != null, 60);
		BuildPopup popup = findByType(BuildPopup.class);
		assertEquals("Clear the trash", call(() -> ((Label) popup.findActor("nameLabel")).getText().toString()));
		// Step 1 takes one minute and costs 1 star; the VIP row is hidden for a player who is not
		// VIP.
		assertEquals("00:01:00", call(() -> ((Label) popup.findActor("timeLabel")).getText().toString()));
		assertEquals("1", call(() -> ((Label) popup.findActor("priceLabel")).getText().toString()));
		assertFalse(popup.findActor("vipGroup").isVisible());
		tap("confirm");
		until(() -> actor("buildState_1") != null && ready(), 120);
		// 5 - 1 = 4 stars; the timer must be within 5 s of 60 000 ms, allowing for the frames that
		// pass.
		assertEquals(4, stars());
		assertTrue(Math.abs(buildTimeLeft() - 60_000) < 5_000);
		tap("buildState_1");
		until(() -> actor("buildNew_2") != null && ready(), 300);

		// cancel: nothing spent, the carpet put up for a look is taken away again
		tap("buildNew_2");
		until(() -> actor("close") != null, 30);
		// The item named 2 is shown while its popup is open.
		assertNotNull(find("2"));
		tap("close");
		frames(60);
		assertEquals(4, stars());
		assertEquals("", room().getCurrentSteps());
		assertNull(find("2"));
		assertTrue(find("buildNew_2").isVisible());

		// a VIP builds in 0.8 of the time
		store.markBought("bsf_weekly");
		// The product is marked bought in the harness's store, then bought through the billing
		// service on the game's thread.
		run(() -> LorroLix.billingService.purchase("bsf_weekly", null));
		tap("buildNew_2");
		until(() -> actor("confirm") != null, 30);
		assertTrue(findByType(BuildPopup.class).findActor("vipGroup").isVisible());
		tap("confirm");
		until(() -> actor("buildState_2") != null && ready(), 120);
		assertEquals(3, stars());
		// One more star leaves 3. The timer reads 240 000 ms, which is 0.8 of a 300 000 ms step.
		assertTrue(Math.abs(buildTimeLeft() - 240_000) < 5_000);
	}

	@Test
	void stepsFinishByCoinsOrTimerAndTheFinishedRoomIsRewarded() {
		enterRoom(20, 1000);
		skipStoryAndFollowTutorial();
		tap("buildState_1");
		until(() -> actor("buildNew_2") != null && ready(), 300);
		// Finishing step 1 with coins costs 50 (1000 - 50 = 950); the history then reads 1:0 and
		// the trash actor is gone.
		assertEquals(950, coins());
		assertEquals("1:0", room().getHistorySteps());
		assertNull(find("roomA_trash"));
		for (int id = 2; id <= 4; id++) {
			buildWithCoins(id);
		}
		// Steps 2 to 4 cost 500 coins together: 950 - 500 = 450.
		assertEquals(450, coins());
		tap("buildNew_5");
		until(() -> actor("confirm") != null, 30);
		tap("confirm");
		until(() -> actor("buildState_5") != null && ready(), 120);

		// two hours later the lamp is done: it costs no coins
		BuildRoom later = room();
		// Moving the finish time one second into the past makes step 5 due; the room is written
		// straight to the preferences and is read again on re-entry.
		later.setCurrentSteps("5:0:" + (System.currentTimeMillis() - 1000));
		prefs(ROOMS).putString("room_roomA", new Gson().toJson(later)).flush();
		tap("back");
		until(() -> screen() instanceof LevelScreen, 300);
		reenterRoom();
		until(RoomJobsTest::ready, 120);
		tap("buildState_5");
		until(() -> typed(RewardDialog2.class), 300);
		// A step whose timer has run out finishes without spending coins.
		assertEquals(450, coins());
		assertEquals("1:0,2:0,3:0,4:0,5:0", room().getHistorySteps());
		assertNotNull(find("5"));
		assertTrue(find("ok").isVisible());
		tap("open");
		// Opening the reward adds 1000 coins: 450 + 1000 = 1450.
		until(() -> UserStore.getInstance().getCoins() == 1450, 300);
	}

	@Test
	void storyRolesAndTheMapRespondToTheFinger() {
		enterRoom(5, 0);
		until(() -> StoryManager.instance != null && StoryManager.instance.storyGroup != null, 60);
		assertEquals("Lily", storyText("nameLabel"));
		assertEquals("Oh no, this room is such a mess!", storyText("textLabel"));
		tapStory();
		assertEquals("Tom", storyText("nameLabel"));
		tapStory();
		tapStory();
		tapStory();
		// After four taps the story has ended: storySeq becomes 1 and Lily's starting spot is
		// saved as x,y.
		assertEquals(1, prefs(SETTINGS).getInteger("storySeq", 0));
		assertEquals("180.0,300.0", prefs(ROOMS).getString("role_roleA1"));
		until(() -> "Tap here to build something new.".equals(guideText()), 120);
		tap("buildNew_1");
		until(() -> actor("confirm") != null && "Tap to confirm and start building.".equals(guideText()), 60);
		tap("confirm");
		// guide_room_first_time turns true once the tutorial's confirm step is done.
		until(() -> com.badlogic.gdx.Gdx.app.getPreferences(SETTINGS).getBoolean("guide_room_first_time", false)
				&& actor("buildState_1") != null && ready(), 120);

		// a role dragged stays where it is put and says something (a role says nothing twice within 3 s)
		sleep(3100);
		RoleActor lily = find("roleA1");
		// Grabs Lily at local point (70, 110) and drags her 120 right and 60 up.
		Vector2 from = call(() -> lily.localToStageCoordinates(new Vector2(70, 110)));
		drag(0, from.x, from.y, from.x + 120, from.y + 60);
		frames(10);
		Vector2 at = call(() -> new Vector2(lily.getX(), lily.getY()));
		// From the saved 180,300 the drag should carry her to about 300,360, past the 250,330 the
		// assertion asks for.
		assertTrue(at.x > 250 && at.y > 330, at.toString());
		// The new spot is saved at once, in the same x,y form.
		assertEquals(at.x + "," + at.y, prefs(ROOMS).getString("role_roleA1"));
		String said = call(() -> lily.bubble.views.label.getText().toString());
		// Her words must match the localized text of one of the hello, happy or idle lines.
		assertTrue(call(() -> Arrays.stream(new String[][] { RoleActor.helloLines, RoleActor.happyLines, RoleActor.idleLines })
				.flatMap(Arrays::stream).anyMatch(key -> LorroLix.localization.getString(key).equals(said))), said);

		// the map pans within its edges and zooms with two fingers
		BuildPanel map = findByType(BuildPanel.class);
		float scale = call(map::getScaleX);
		drag(0, 360, 700, 900, 1200);
		// The drag is far larger than the map can move, so x stops at (scale - 1) * 360, within 1
		// unit; for example, scale 1.5 stops at 180.
		assertEquals((scale - 1) * 360, call(map::getX), 1);
		float y = call(() -> { // a row where both fingers touch the bare room
			Stage stage = screen().stage;
			for (float row = 200; row < 1200; row += 40) {
				// Checks both touch points with touchable-only hits. The result is -1 when no row
				// from 200 to 1160 lands on roomBg at both x 100 and x 200.
				if ("roomBg".equals(stage.hit(100, row, true).getName()) && "roomBg".equals(stage.hit(200, row, true).getName())) {
					return row;
				}
			}
			return -1f;
		});
		// Pointer 0 stays still while pointer 1 slides from 200 to 600, widening the gap between
		// the fingers from 100 to 500, which zooms in.
		touch(0, 0, 100, y);
		touch(0, 1, 200, y);
		for (int i = 1; i <= 20; i++) {
			touch(1, 1, 200 + i * 20, y);
		}
		touch(2, 1, 600, y);
		touch(2, 0, 100, y);
		assertTrue(call(map::getScaleX) > scale);

		// back later: no story, the role where it was put
		tap("back");
		until(() -> screen() instanceof LevelScreen, 300);
		reenterRoom();
		frames(30);
		// On the second visit the story group is no longer on a stage.
		assertNull(call(() -> StoryManager.instance.storyGroup.getStage()));
		RoleActor back = find("roleA1");
		// Lily comes back exactly where she was left, read from role_roleA1.
		assertEquals(at, call(() -> new Vector2(back.getX(), back.getY())));
	}

	/** Signs in from the menu (the desktop sign-in signs in its one local player). */
	static void logIn() {
		click("connect");
		click("googleLogin");
		until(() -> screen() instanceof LevelScreen, 600);
	}

	/** The record server's build_rooms records, as JSON text. */
	static String serverRooms() {
		try {
			// Reads URL_BUILD_ROOM from the system properties and sends the key in X-API-Key.
			java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(
					java.net.URI.create(System.getProperty("URL_BUILD_ROOM"))).header("X-API-Key", "local-dev-key").build();
			return java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.ofString()).body();
		} catch (Exception e) {
			// Any failure becomes an unchecked exception so that loop conditions can call this.
			throw new IllegalStateException(e);
		}
	}

	@Test
	void roomIsSentToTheServerOnceThePlayerHasAnId() {
		enterRoom(5, 100);
		skipStoryAndFollowTutorial();
		frames(30);
		// Signed out, the room has no id and the server has no roomA.
		assertNull(room().getId());
		assertFalse(serverRooms().contains("roomA"));

		tap("back");
		until(() -> screen() instanceof LevelScreen, 300);
		// The settings' menu button goes back to the main menu, where sign-in is offered.
		click("setting");
		click("menu");
		until(() -> screen() instanceof MenuScreen, 300);
		logIn();
		reenterRoom();
		until(RoomJobsTest::ready, 120);
		tap("buildState_1");
		until(() -> actor("buildNew_2") != null && ready(), 300);
		// Polls up to 100 times, three frames apart, until the server shows history 1:0.
		for (int i = 0; i < 100 && !serverRooms().contains("\"historySteps\":\"1:0\""); i++) {
			frames(3);
		}
		Integer id = room().getId();
		assertNotNull(id);
		String record = serverRooms();
		// The server record carries the room's local id and the player's id from the settings.
		assertTrue(record.contains("\"id\":" + id) && record.contains("\"historySteps\":\"1:0\""), record);
		assertTrue(record.contains("\"userId\":" + prefs(SETTINGS).getInteger("id", 0)), record);
	}

	@Test
	void tooFewStarsOrCoinsAndTheServerDown() {
		startToMenu();
		// the rooms' server does not answer (nothing listens on port 9)
		run(() -> app.util.ConfigHolder.getInstance().values.put("URL_BUILD_ROOM", "http://127.0.0.1:9/records/build_rooms"));
		passLevel1(0, 0);
		logIn();
		reenterRoom();
		skipStory();
		tap("buildNew_1");
		frames(20);
		// With 0 stars the step is refused with a tip, no popup opens, and no stars are spent.
		assertEquals("Not enough stars", tipText());
		assertNull(find("confirm"));
		assertEquals(0, stars());

		// One star is exactly step 1's price.
		run(() -> UserStore.getInstance().setStars(1));
		tap("buildNew_1");
		until(() -> actor("confirm") != null, 30);
		tap("confirm");
		until(() -> actor("buildState_1") != null && ready(), 120);
		frames(30);
		assertEquals(0, stars());
		// With the server unreachable the step still runs locally, and the room gets no id.
		assertTrue(room().getCurrentSteps().startsWith("1:0:"));
		assertNull(room().getId());

		tap("buildState_1");
		frames(10);
		// With 0 coins, finishing opens the coin shop; the step stays current and no history is
		// written.
		assertNotNull(findByType(BuyCoinDialog.class));
		assertEquals(0, coins());
		assertTrue(room().getCurrentSteps().startsWith("1:0:"));
		assertNull(room().getHistorySteps());
	}
}
