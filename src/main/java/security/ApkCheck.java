/*
 * Runs the licence check at start-up. As written it has no certificate to compare against, so each
 * call logs a warning, stores the crack flag as 1 with an immediate flush, sends the flag for the
 * user's id to the server when a login session exists, and returns false.
 */
package security;

import app.UserStore;
import app.rest.AppState;
import app.user.GameUser;
import login.LoginServiceImpl;
import util.PrefsUtil;
import v4.Logger;

import com.lorrolix.common.LorroLix;

/**
 * The licence check LogoScreen runs at every start: only a copy whose package signature matches the
 * publisher's release certificate counts as genuine. This source ships without that certificate (there is
 * no key), so no copy can be verified and every install is reported unverified: the player's record is
 * flagged "crack", locally and, once logged in, on the server (UserService.setCrack). The flag keeps the
 * player's scores out of the leaderboards that unflagged players see.
 */
public final class ApkCheck {

	private ApkCheck() {
	}

	/** @return true only for a verified copy, which this build can never establish */
	public static boolean check() {
		Logger.warn("ApkCheck - the package signature cannot be verified; the install is flagged");
		UserStore store = UserStore.getInstance();
		PrefsUtil.putInteger(store.settings, "crack", 1, true);
		GameUser user = store.readUserState();
		// The server update needs a logged-in user; otherwise only the local flag is written.
		boolean loggedIn = LorroLix.loginService instanceof LoginServiceImpl
				&& ((LoginServiceImpl) LorroLix.loginService).isLoggedIn();
		if (loggedIn) {
			AppState.userService.setCrack(user.user.getId(), true, null);
		}
		return false;
	}
}
