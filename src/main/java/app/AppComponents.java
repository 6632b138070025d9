/*
 * Offers app-wide code a singleton that forwards every user-state call to UserStore's instance. It
 * keeps only one reference of its own, the settings preferences, which is re-read on every
 * getInstance.
 */
package app;

import com.badlogic.gdx.Preferences;
import com.google.android.gms.dynamic.LifecycleDelegate;

import app.user.GameUser;

/**
 * The player's stored state as the app-wide components see it (stories, ads, social sync): the
 * settings preferences of UserStore and its user-state operations.
 */
public class AppComponents {
	private static AppComponents instance;

	/** UserStore's settings preferences ("&lt;SCREEN_NAME&gt;_gameSetting"). */
	public Preferences settings;

	public static synchronized AppComponents getInstance() {
		if (instance == null) {
			instance = new AppComponents();
		}
		// The field is refreshed on every call, so it always points at whatever preferences
		// UserStore holds now. The synchronized method keeps the lazy creation to one instance.
		instance.settings = UserStore.getInstance().settings;
		return instance;
	}

	public GameUser readUserState() {
		return UserStore.getInstance().readUserState();
	}

	public void updateOnlineTime2() {
		UserStore.getInstance().updateOnlineTime2();
	}

	public boolean getBoolean(String key, boolean defVal) {
		return UserStore.getInstance().getBoolean(key, defVal);
	}

	/**
	 * A pending operation of the Play-services lifecycle helper (PetSystemStore.onDelegateCreated
	 * replays its queue through here); the game queues none, so there is nothing to apply.
	 */
	public void apply(LifecycleDelegate delegate) {
	}
}
