// Stand-in for the Android activity that starts the store app (Play Store): opens the link in the browser.
package desktop;

import android.content.Intent;

import com.badlogic.gdx.Gdx;

import platform.ActivityHolder;

/** Starts an Intent by handing its data URI to Gdx.net.openURI. */
public class BrowserLauncher implements ActivityHolder.IntentStarter {

	@Override
	public void startActivity(Intent intent) {
		// Ignores the action and extras, whereas Android resolves the whole Intent.
		Gdx.net.openURI(intent.getDataString());
	}
}
