/*
 * Owns the preferences file that caches remote config values, named from ScreenSize.SCREEN_NAME,
 * plus a cacheInterval of 1800.
 */
package app;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import display.ScreenSize;

/**
 * 远程配置数据Store
 */
public class RemoteConfigStore {

    public int cacheInterval = 30 * 60;

    public static RemoteConfigStore instance;

    public Preferences prefs;

    public RemoteConfigStore() {
        prefs = Gdx.app.getPreferences(ScreenSize.SCREEN_NAME + "_remoteConfig");
    }

}
