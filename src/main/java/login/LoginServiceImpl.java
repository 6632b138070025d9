/*
 * Runs the login chain asynchronously. login asks the sign-in provider for an account, and
 * findRecord queries the server and may save a new record once. finish merges the server and local
 * records on the render thread, saves them and answers the caller. Every failure ends in answer
 * with MSG_FAILED. logout signs out and clears the stored id and platform.
 */
package login;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import com.badlogic.gdx.Gdx;
import com.lorrolix.common.LorroLix.LoginPlatform;
import com.lorrolix.common.LorroLixCallback;
import com.lorrolix.common.LorroLixCallback.CallbackData;

import app.UserStore;
import app.login.LoginService;
import app.rest.AppState;
import app.user.GameUser;
import cn.lorrolix.restful.entity.SocializeUser;
import util.PrefsUtil;
import v4.Logger;

/**
 * Logs the player in: the platform sign-in (a SignInProvider), then the player's record on the server,
 * found by the platform account id (channalUserId) or created from the local state. The record's id is
 * kept in UserStore (GameUser.isLoggedIn) and the platform's code in the "LoginPlatform" preference,
 * which LogoScreen reads back into loginPlatform at the next start.
 */
public class LoginServiceImpl implements LoginService {
	public static final String PREF_LOGIN_PLATFORM = "LoginPlatform";
	/** The data of a successful login is a Map; this key tells whether the record was just created. */
	public static final String KEY_FIRST_LOGIN = "firstLogin";
	public static final String MSG_FAILED = "vstring/msg_login_failed";

	/** The platform sign-in SDK (Facebook, Play Games, Game Center). */
	public interface SignInProvider {
		/** Signs the player in and answers once, on any thread: the account, or null when it failed. */
		void signIn(LoginPlatform platform, Consumer<Account> done);

		void signOut(LoginPlatform platform);
	}

	/** A platform account: its id on the platform and the player's name there. */
	public static class Account {
		public final String id;
		public final String name;

		public Account(String id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/** The platform to sign in with; set by the login dialog (MenuScreen) or restored by LogoScreen. */
	public LoginPlatform loginPlatform;
	private final SignInProvider provider;

	public LoginServiceImpl(SignInProvider provider) {
		this.provider = provider;
	}

	@Override
	public boolean isLoggedIn() {
		// Both the chosen platform and the stored login state must hold; after logout the platform
		// is null.
		return loginPlatform != null && UserStore.getInstance().readUserState().isLoggedIn();
	}

	@Override
	public void login(final LorroLixCallback cb) {
		// Captured once, so a change to loginPlatform while the sign-in runs does not affect this
		// attempt.
		final LoginPlatform platform = loginPlatform;
		if (platform == null) {
			answer(cb, false, MSG_FAILED, null);
			return;
		}
		provider.signIn(platform, account -> {
			// A missing or empty id is treated as a failed sign-in, because the record is looked
			// up by it.
			if (account == null || account.id == null || account.id.isEmpty()) {
				Logger.warn("login() - sign-in failed, platform=" + platform.code);
				answer(cb, false, MSG_FAILED, null);
			} else {
				findRecord(platform, account, false, cb);
			}
		});
	}

	/** Finds the account's record; an absent one is created once from the local state, then read back. */
	private void findRecord(LoginPlatform platform, Account account, boolean created, LorroLixCallback cb) {
		AppState.userService.findUser(account.id, result -> {
			if (!result.success) {
				answer(cb, false, MSG_FAILED, null);
			} else if (result.data instanceof SocializeUser) {
				// Posted to the render thread because server answers may arrive on another thread,
				// and finish writes UserStore and preferences.
				Gdx.app.postRunnable(() -> finish(platform, (SocializeUser) result.data, created, cb));
			} else if (created) {
				answer(cb, false, MSG_FAILED, null);
			} else {
				// The new record starts from the local state, so a first login uploads the
				// progress already made.
				AppState.userService.saveUser(newRecord(platform, account), saved -> {
					if (saved.success) {
						findRecord(platform, account, true, cb);
					} else {
						answer(cb, false, MSG_FAILED, null);
					}
				});
			}
		});
	}

	private SocializeUser newRecord(LoginPlatform platform, Account account) {
		UserStore store = UserStore.getInstance();
		SocializeUser user = store.readSocializeUser();
		user.setChannalUserId(account.id);
		user.setChannalCode(platform.code);
		user.setUsername(account.name);
		if (user.getDisplayName() == null || user.getDisplayName().isEmpty()) {
			user.setDisplayName(account.name);
		}
		if (user.getHeadPicFileName() == null || user.getHeadPicFileName().isEmpty()) {
			user.setHeadPicFileName(store.getHeadPicName(user));
		}
		return user;
	}

	/**
	 * Keeps the server's record as the local one (render thread). When the server's progress is ahead
	 * (a higher passLevel: another device, a reinstall) it replaces the local progress; otherwise the local
	 * progress is kept and sent up. Purchases and the crack flag set on either side stay set.
	 */
	private void finish(LoginPlatform platform, SocializeUser server, boolean created, LorroLixCallback cb) {
		UserStore store = UserStore.getInstance();
		GameUser local = store.readUserState();
		SocializeUser mine = local.user;
		// Ties keep the local record. With a server passLevel of 120 and a local one of 80, the
		// server record wins and the local booster counts are cleared. At 80 and 80 the local
		// record is kept, taking the server's id and account fields.
		boolean serverAhead = num(server.getPassLevel()) > num(mine.getPassLevel());
		SocializeUser user = serverAhead ? server : mine;
		if (serverAhead) {
			local.boosterCounts.clear();
		} else {
			user.setId(server.getId());
			user.setChannalUserId(server.getChannalUserId());
			user.setChannalCode(server.getChannalCode());
			user.setUsername(server.getUsername());
			if (server.getDisplayName() != null) user.setDisplayName(server.getDisplayName());
			if (server.getHeadPicFileName() != null) user.setHeadPicFileName(server.getHeadPicFileName());
		}
		// Each flag takes the larger value, so 1 on either side stays 1, and a null counts as 0.
		user.setRemoveAd(Math.max(num(server.getRemoveAd()), num(mine.getRemoveAd())));
		user.setBeginnerPack(Math.max(num(server.getBeginnerPack()), num(mine.getBeginnerPack())));
		user.setVip(Math.max(num(server.getVip()), num(mine.getVip())));
		user.setCrack(Math.max(num(server.getCrack()), num(mine.getCrack())));
		local.user = user;
		store.saveUser(local);
		loginPlatform = platform;
		PrefsUtil.putString(store.settings, PREF_LOGIN_PLATFORM, platform.code, true);
		// A just-created record already holds the local state, and a server-ahead merge has
		// nothing newer to send. So only kept local progress is uploaded.
		if (!created && !serverAhead) {
			AppState.userService.updateUser(user, null);
		}
		// Sent only when the local side has the flag set and the server record lacks it.
		if (num(user.getCrack()) == 1 && num(server.getCrack()) != 1) {
			AppState.userService.setCrack(user.getId(), true, null);
		}
		Logger.info("login() - logged in, id=" + user.getId() + ", firstLogin=" + created);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put(KEY_FIRST_LOGIN, created);
		answer(cb, true, "vstring/msg_oper_succeed", data);
	}

	@Override
	public void logout(LorroLixCallback cb) {
		if (loginPlatform != null) {
			provider.signOut(loginPlatform);
		}
		loginPlatform = null;
		UserStore store = UserStore.getInstance();
		// The saved platform is cleared, so the next start does not restore it.
		PrefsUtil.putString(store.settings, PREF_LOGIN_PLATFORM, null, false);
		GameUser user = store.readUserState();
		// Only the id is reset; the local progress stays.
		user.user.setId(0);
		store.saveUser(user);
		answer(cb, true, "vstring/msg_oper_succeed", null);
	}

	private static int num(Integer value) {
		// A null field counts as 0 in every comparison.
		return value != null ? value : 0;
	}

	private static void answer(LorroLixCallback cb, boolean result, String msg, Object data) {
		// A null callback just means that no caller waits for the answer.
		if (cb == null) {
			return;
		}
		CallbackData callbackData = new CallbackData();
		callbackData.result = result;
		callbackData.msg = msg;
		callbackData.data = data;
		cb.callback(callbackData);
	}
}
