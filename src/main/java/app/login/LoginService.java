/*
 * Declares the sign-in contract: asynchronous login and logout that report through a
 * LorroLixCallback, and a synchronous isLoggedIn check.
 */
package app.login;

import com.lorrolix.common.LorroLixCallback;

/**
 * The player's sign-in (LorroLix.loginService); login.LoginServiceImpl is the game's implementation.
 */
public interface LoginService {

	/** Signs in on the chosen platform and finds or creates the player's record; cb gets the outcome. */
	void login(LorroLixCallback cb);

	/** Signs out and forgets the player's record id; cb (may be null) gets the outcome. */
	void logout(LorroLixCallback cb);

	/**
	 * Answers at once, without a callback.
	 */
	boolean isLoggedIn();
}
