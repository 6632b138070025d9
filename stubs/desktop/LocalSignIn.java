// Stand-in for the phone's sign-in SDKs (Facebook, Google Play Games, Game Center): signs in one local player.
package desktop;

import java.util.function.Consumer;

import com.lorrolix.common.LorroLix.LoginPlatform;

import app.util.ConfigHolder;
import login.LoginServiceImpl;

/**
 * Every platform signs in the player named by the settings LOCAL_PLAYER_ID and LOCAL_PLAYER_NAME; without
 * an id the sign-in fails.
 */
public class LocalSignIn implements LoginServiceImpl.SignInProvider {

	@Override
	public void signIn(LoginPlatform platform, Consumer<LoginServiceImpl.Account> done) {
		// Ignores platform and asks the player nothing, unlike the real sign-in SDKs.
		String id = ConfigHolder.getInstance().values.get("LOCAL_PLAYER_ID");
		String name = ConfigHolder.getInstance().values.get("LOCAL_PLAYER_NAME");
		done.accept(id == null || id.isEmpty() ? null : new LoginServiceImpl.Account(id, name != null ? name : id));
	}

	@Override
	public void signOut(LoginPlatform platform) {
	}
}
