/*
 * Holds the Android context and activity for code that casts the platform service to this type.
 * Both are fixed at construction, and the class does nothing else.
 */
package app.platform;

import android.app.Activity;
import android.content.Context;

/**
 * The Android platform: the running activity and its context, used for the network check (MenuScreen)
 * and the version name (SettingDialog).
 */
public class AndroidPlatformService implements PlatformService {
	public final Context context;
	public final Activity activity;

	/** context is normally the activity itself, handed in twice. */
	public AndroidPlatformService(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}
}
