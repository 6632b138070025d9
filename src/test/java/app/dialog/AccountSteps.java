/*
 * Test steps that drive the running game the way a player would, through clicks, frame waits and
 * typed text, and that check results against the record server over HTTP. profile chains menu,
 * signIn, collectFirstLoginReward and settings, so each step expects the screen the one before it
 * left.
 */
package app.dialog;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;
import static testsupport.GameHarness.*;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import app.rest.AppState;
import app.widget.TipDialog;
import cn.lorrolix.screens.LevelScreen;
import cn.lorrolix.screens.MenuScreen;

/** The player's steps the menu, account and settings tests share. */
public final class AccountSteps {
	private AccountSteps() {
	}

	/** A new game at the menu, with the privacy consent accepted. */
	public static void menu() {
		startToMenu();
		click("accept");
		frames(10);
	}

	/** Signs in from the menu (connect, then Facebook) and waits for the map. */
	public static void signIn() {
		click("connect");
		click("facebookLogin");
		until(() -> screen() instanceof LevelScreen, 900);
	}

	/** Opens the first-login reward's chest on the map and waits until the rewards are out. */
	public static void collectFirstLoginReward() {
		until(() -> dialog(RewardDialog2.class) != null, 300);
		click("open");
		until(() -> dialog(RewardDialog2.class).ui.receiveButton.isVisible(), 600);
	}

	/** The dialog of that kind on the stage, or null; on the game's thread (inside until), else through call. */
	public static <T extends Actor> T dialog(Class<T> type) {
		// Only direct children of the stage root are searched, so a dialog nested inside another
		// group is not found.
		for (Actor actor : screen().stage.getRoot().getChildren()) {
			if (type.isInstance(actor)) {
				return type.cast(actor);
			}
		}
		return null;
	}

	/** From the menu: play, then the map's settings button. */
	public static SettingDialog settings() {
		// From the menu the map has to be opened first, because the settings button is on the map;
		// the 30 frames let it settle.
		if (screen() instanceof MenuScreen) {
			click("play");
			until(() -> screen() instanceof LevelScreen, 900);
			frames(30);
		}
		click("setting");
		return findByType(SettingDialog.class);
	}

	/** Signs in (the first-login reward opened and collected), then settings, then profile. */
	public static ProfileDialog profile() {
		menu();
		signIn();
		collectFirstLoginReward();
		// The receive button is read on the game's thread through call, then clicked to take the
		// reward before the settings are opened.
		click(call(() -> dialog(RewardDialog2.class).ui.receiveButton));
		frames(10);
		settings();
		click("profile");
		return findByType(ProfileDialog.class);
	}

	/** Taps the actor and answers the text prompt the game opens with the text, as the player types it. */
	public static void type(Actor field, String text) {
		Input input = Gdx.input;
		// The spy forwards to the real input but records calls, so the listener the game passes to
		// getTextInput can be captured and fed the text as if the player had typed it.
		Input watched = spy(input);
		Gdx.input = watched;
		try {
			click(field);
			ArgumentCaptor<Input.TextInputListener> listener = ArgumentCaptor.forClass(Input.TextInputListener.class);
			// The test fails here if the click did not open a text prompt.
			verify(watched).getTextInput(listener.capture(), any(), any(), any());
			listener.getValue().input(text);
		} finally {
			// The real input is put back even when verification fails, so later steps do not run
			// against the spy.
			Gdx.input = input;
		}
		frames(3);
	}

	/** Waits for a message to come up, takes it off the stage and returns its text. */
	public static String awaitTip() {
		until(() -> dialog(TipDialog.class) != null, 300);
		// The tip is removed inside call, so the next awaitTip waits for a new message instead of
		// finding this one again.
		return call(() -> {
			TipDialog tip = dialog(TipDialog.class);
			tip.remove();
			return tip.label.getText().toString();
		});
	}

	/** Sends a request to the record server and returns the answer as JSON. */
	public static JsonElement server(String method, String table, String path, String body) {
		// The table is chosen by replacing the users segment of the users address, so one server
		// answers for every table.
		String base = System.getProperty("URL_USER").replace("/users", "/" + table);
		try {
			HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).header("X-API-Key", "local-dev-key")
					.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
			return JsonParser.parseString(HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The record of that id on the server. */
	public static JsonObject record(String table, int id) {
		return server("GET", table, "/" + id, null).getAsJsonObject();
	}

	/** Runs the steps with the record server out of reach (the game's addresses point at a closed port), then restores them. */
	public static void serverDown(Runnable steps) {
		java.util.Map<String, String> urls = AppState.config.urls;
		java.util.Map<String, String> saved = new java.util.HashMap<>(urls);
		int closed;
		// Port 0 lets the system pick a free port, and try-with-resources closes the socket at
		// once, so nothing listens there and connections are refused.
		try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
			closed = socket.getLocalPort();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		String down = "http://127.0.0.1:" + closed;
		// Each address keeps its path and changes only host and port; the map is edited on the
		// game's thread through run.
		run(() -> urls.replaceAll((key, url) -> down + URI.create(url).getPath()));
		try {
			steps.run();
		} finally {
			// The saved copy is written back in finally, so a failing step still leaves the real
			// addresses for later tests.
			run(() -> urls.putAll(saved));
		}
	}
}
