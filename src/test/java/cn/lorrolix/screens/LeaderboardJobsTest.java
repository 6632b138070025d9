/*
 * Checks the leaderboard against players written straight to the user service over HTTP.
 * addPlayers posts a JSON array of players. openLeaderboard walks from the menu or map to the
 * board and waits for its first page. rows flattens the podium labels and the list rows into "rank
 * name" strings, which are compared with ranked. Paging comes from holdAtBottom, which fakes a
 * touch held at the bottom of the scroll pane.
 */
package cn.lorrolix.screens;

import static org.junit.jupiter.api.Assertions.*;
import static testsupport.GameHarness.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.rest.AppState;
import cn.lorrolix.restful.service.RecordServicesTest;

/** Job 66: the leaderboard, reached from the level map. */
class LeaderboardJobsTest {

	@Test
	void guestSeesPagesOfTwentyWithoutCrackedPlayers() throws Exception {
		startToMenu();
		addPlayers(45);
		LeaderboardScreen board = openLeaderboard();
		// 45 players less the 6 cracked ones (P7, P14...), best pass level first; a guest counts as uncracked
		List<String> all = IntStream.rangeClosed(1, 45).filter(i -> i % 7 != 0).mapToObj(i -> "P" + i).collect(Collectors.toList());
		// The first page is the three podium places plus rows, 20 places in all.
		assertEquals(ranked(all.subList(0, 20)), rows(board));
		// levelLabel1 shows P1's pass level, 200 - 1.
		assertEquals("199", ((Label) find("levelLabel1")).getText().toString());
		assertTrue(find("login").isVisible());

		holdAtBottom(board);
		// The second page brings the count to 39: the 45 players less the six multiples of 7.
		until(() -> board.count == 39, 300);
		assertEquals(ranked(all), rows(board));
		holdAtBottom(board); // an empty third page adds nothing
		// pageNum holds the next page to ask for: 2 after the first load, 3 after the second, and
		// 4 after the empty third.
		until(() -> board.pageNum == 4, 300);
		assertEquals(ranked(all), rows(board));

		click("close");
		until(() -> screen() instanceof LevelScreen, 600);
	}

	@Test
	void loginFromTheBoardThenTheOwnRowShowsTheServerRank() {
		startToMenu();
		addPlayers(10);
		openLeaderboard();
		click("login");
		// Login leaves for the menu, and the wait lasts until the sign-in option is on stage
		// before it is tapped.
		until(() -> screen() instanceof MenuScreen && screen().stage.getRoot().findActor("googleLogin") != null, 600);
		click("googleLogin");
		until(() -> screen() instanceof LevelScreen, 600);
		LeaderboardScreen board = openLeaderboard();
		// ApkCheck flags every copy of this build cracked, so the player sees cracked players too, herself last
		List<String> all = IntStream.rangeClosed(1, 10).mapToObj(i -> "P" + i).collect(Collectors.toList());
		all.add("Player");
		// The signed-in Player has no pass level and so ranks last, at 11.
		assertEquals(ranked(all), rows(board));
		assertFalse(find("login").isVisible());
		LeaderboardScreen.MyInfoLineGroup mine = findByType(LeaderboardScreen.MyInfoLineGroup.class);
		// The own row's rank arrives apart from the list, so it is polled until it reads 11.
		until(() -> mine.rankLabel.getText().toString().equals("11"), 300);
		assertEquals("Player", mine.nameLabel.getText().toString());
	}

	@Test
	void boardIsEmptyWhileTheServerIsDown() {
		startToMenu();
		addPlayers(2);
		RecordServicesTest.serverDown(() -> {
			LeaderboardScreen board = openLeaderboard();
			assertEquals(List.of(), rows(board));
			// The loading indicator is hidden even though no rows came back.
			assertFalse(find("loading").isVisible());
			click("close");
			until(() -> screen() instanceof LevelScreen, 600);
		});
		// Once the server is back, the same two players show.
		assertEquals(ranked(List.of("P1", "P2")), rows(openLeaderboard()));
	}

	/** Adds players P1..Pn: P1 has the best pass level (199), every 7th is flagged cracked. */
	static void addPlayers(int n) {
		// Player i gets pass level 200 - i, challengeLevel i % 4 and score i * 10. For example P3
		// has 197, 3 and 30 with crack 0, and P7 has crack 1. Ranking by pass level therefore
		// equals ranking by i.
		String json = IntStream.rangeClosed(1, n).mapToObj(i -> String.format(
				"{\"displayName\":\"P%d\",\"passLevel\":%d,\"challengeLevel\":%d,\"score\":%d,\"crack\":%d}", i, 200 - i,
				i % 4, i * 10, i % 7 == 0 ? 1 : 0)).collect(Collectors.joining(",", "[", "]"));
		try {
			// The address comes from the URL_USER system property and the key from the running
			// app's config. A non-200 status fails the assert directly, since AssertionError is
			// not an Exception; a failed send is rethrown as AssertionError.
			HttpResponse<String> answer = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(System.getProperty("URL_USER")))
					.header("X-API-Key", call(() -> AppState.config.apiKey)).POST(HttpRequest.BodyPublishers.ofString(json))
					.build(), HttpResponse.BodyHandlers.ofString());
			assertEquals(200, answer.statusCode());
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** From the menu or the level map to the leaderboard, once its first page is shown. */
	static LeaderboardScreen openLeaderboard() {
		// Only from the menu is play clicked first; from the map the board is one click away.
		if (!(call(() -> screen()) instanceof LevelScreen)) {
			click("play");
			until(() -> screen() instanceof LevelScreen, 600);
		}
		click("leaderboard");
		// A pageNum above 1 means the first page has arrived.
		until(() -> screen() instanceof LeaderboardScreen && ((LeaderboardScreen) screen()).pageNum > 1, 600);
		return (LeaderboardScreen) call(() -> screen());
	}

	/** "rank name" of every filled place: the podium's three, then the rows. */
	static List<String> rows(LeaderboardScreen board) {
		return call(() -> {
			List<String> rows = new ArrayList<>();
			for (int i = 1; i <= 3; i++) {
				String name = ((Label) board.stage.getRoot().findActor("nameLabel" + i)).getText().toString();
				// Empty podium names are skipped, so fewer than three players give fewer podium
				// entries.
				if (!name.isEmpty()) {
					rows.add(i + " " + name);
				}
			}
			// Only LeadboardLineGroup children count; other actors in the table are ignored.
			for (Actor row : board.table.getChildren()) {
				if (row instanceof LeaderboardScreen.LeadboardLineGroup) {
					LeaderboardScreen.LeadboardLineGroup line = (LeaderboardScreen.LeadboardLineGroup) row;
					rows.add(line.rankLabel.getText() + " " + line.nameLabel.getText());
				}
			}
			return rows;
		});
	}

	static List<String> ranked(List<String> names) {
		// Numbers the names from 1 in list order: [P1, P2] gives "1 P1" and "2 P2".
		return IntStream.range(0, names.size()).mapToObj(i -> (i + 1) + " " + names.get(i)).collect(Collectors.toList());
	}

	/** Scrolls the list to its bottom and holds it there a little longer than the 500 ms the board asks. */
	static void holdAtBottom(LeaderboardScreen board) throws InterruptedException {
		frames(20); // the scroll after a page load is done
		run(() -> {
			// Layout first, so the maximum scroll reflects the loaded rows. updateVisualScroll
			// then moves to the bottom without animating.
			board.pane.layout();
			board.pane.setScrollPercentY(1);
			board.pane.updateVisualScroll();
			// A down and a drag make the pane see a held touch, which the touchUp after the wait
			// releases.
			touch(board.pane, InputEvent.Type.touchDown);
			touch(board.pane, InputEvent.Type.touchDragged);
		});
		Thread.sleep(600);
		frames(1);
		run(() -> touch(board.pane, InputEvent.Type.touchUp));
	}

	private static void touch(Actor actor, InputEvent.Type type) {
		// Fires at the actor's centre in stage coordinates, straight to the actor rather than
		// through the stage's input handling.
		Vector2 c = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		InputEvent event = new InputEvent();
		event.setType(type);
		event.setStage(actor.getStage());
		event.setStageX(c.x);
		event.setStageY(c.y);
		actor.fire(event);
	}
}
