/*
 * Static audio state. Loaded sounds and musics are cached by key, keys that failed to load are
 * remembered in missing so they are never retried, and lastPlayed timestamps drive per-key
 * throttling. play and playMusic check the on/off switch first, then the cache, then load.
 * currentMusic marks the one music that always loops and that stopMusic() and pauseMusic() act on.
 */
package app.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.lorrolix.common.LorroLix;

import display.ScreenSize;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import v4.Logger;

/**
 * Sounds and music: a key plays sound/&lt;key&gt;.wav (e.g. "common/sound.button.click",
 * "music.level.bg"), loaded through LorroLix.resourceLoader on first use. The on/off switches
 * musicOn and soundOn are kept in the preferences {@link #preferences} under "musicOn" and "soundOn".
 * Without audio (Gdx.audio null, a mock, or a missing file) nothing plays and nothing fails.
 * <p>
 * One background music plays at a time ({@link #currentMusic}, looped); playMusic(key, volume, loop)
 * with another key plays that music alongside it, e.g. the shower in the dress screen.
 */
public class SoundPlayer {
	public static Preferences preferences;
	public static boolean musicOn = true;
	public static boolean soundOn = true;
	public static float musicVolume = 1f;
	/** The key of the background music, null when it was stopped. */
	public static String currentMusic;

	private static final Map<String, Sound> sounds = new HashMap<>();
	private static final Map<String, Music> musics = new HashMap<>();
	private static final Set<String> missing = new HashSet<>();
	private static final Map<String, Long> lastPlayed = new HashMap<>();

	/** Reads the switches from the preferences &lt;SCREEN_NAME&gt;_sound. */
	public static void init() {
		// Gdx.app must be set before this is called. play and playMusic read only the switch
		// fields, never the preferences.
		preferences = Gdx.app.getPreferences(ScreenSize.SCREEN_NAME + "_sound");
		musicOn = preferences.getBoolean("musicOn", true);
		soundOn = preferences.getBoolean("soundOn", true);
	}

	public static void play(String key) {
		play(key, 1f, 0);
	}

	public static void playSound(String key) {
		play(key);
	}

	public static void playEffect(String key) {
		play(key);
	}

	public static void playSoundThrottled(String key, float volume, long throttleMillis) {
		play(key, volume, throttleMillis);
	}

	/** Plays the sound unless the same key played less than throttleMillis ago. */
	public static void play(String key, float volume, long throttleMillis) {
		if (!soundOn || key == null) {
			return;
		}
		if (throttleMillis > 0) {
			long now = System.currentTimeMillis();
			Long last = lastPlayed.get(key);
			// Example: with a throttle of 100 ms and a play at 1000, a call at 1050 is skipped and
			// one at 1100 plays. The time is stored before loading, so a failed load still starts
			// the window.
			if (last != null && now - last < throttleMillis) {
				return;
			}
			lastPlayed.put(key, now);
		}
		Sound sound = sounds.get(key);
		if (sound == null) {
			sound = load(key, Sound.class);
			// A failed load returns quietly; the key stays out of the cache, and load skips it
			// from then on through missing.
			if (sound == null) {
				return;
			}
			sounds.put(key, sound);
		}
		sound.play(volume);
	}

	/** Makes the key the background music and plays it looped (nothing plays while music is off). */
	public static void playMusic(String key) {
		// Switching to a new key stops the old background music first. The same key, or null,
		// leaves it playing.
		if (key != null && !key.equals(currentMusic)) {
			stopMusic();
			// Set even while music is off, so a later playMusic call made after music is switched
			// back on starts this track.
			currentMusic = key;
		}
		playMusic(key, musicVolume, true);
	}

	/**
	 * Plays or resumes a music: the background music keeps looping; any other key plays alongside it,
	 * looped when loop is set.
	 */
	public static void playMusic(String key, float volume, boolean loop) {
		if (!musicOn || key == null) {
			return;
		}
		Music music = musics.get(key);
		if (music == null) {
			music = load(key, Music.class);
			if (music == null) {
				return;
			}
			musics.put(key, music);
		}
		music.setVolume(volume);
		// A music that is already playing only has its volume changed, so repeated calls do not
		// restart it.
		if (!music.isPlaying()) {
			music.setLooping(loop || key.equals(currentMusic));
			music.play();
		}
	}

	public static void resumeMusic(String key, float volume, boolean loop) {
		playMusic(key, volume, loop);
	}

	public static void pauseMusic() {
		// Only the background music is paused; other musics keep playing.
		Music music = currentMusic != null ? musics.get(currentMusic) : null;
		if (music != null) {
			music.pause();
		}
	}

	/** Stops the background music. */
	public static void stopMusic() {
		if (currentMusic != null) {
			stopMusic(currentMusic);
		}
	}

	public static void stopMusic(String key) {
		Music music = musics.get(key);
		if (music != null) {
			music.stop();
		}
		if (key.equals(currentMusic)) {
			currentMusic = null;
		}
	}

	/** Stops every music and sound. */
	public static void stopAll() {
		for (Music music : musics.values()) {
			music.stop();
		}
		for (Sound sound : sounds.values()) {
			sound.stop();
		}
		// With currentMusic cleared, the next playMusic(key) treats any non-null key as new.
		currentMusic = null;
	}

	private static <T> T load(String key, Class<T> type) {
		String path = "sound/" + key + ".wav";
		// No audio, no loader, or an earlier failure all give null before any load is tried.
		if (Gdx.audio == null || LorroLix.resourceLoader == null || missing.contains(path)) {
			return null;
		}
		T asset = null;
		try {
			asset = LorroLix.resourceLoader.loadNow(path, type);
		} catch (RuntimeException e) {
			Logger.error("SoundPlayer - cannot load " + path, e);
		}
		if (asset == null) {
			// A null result and an exception both end here, so the path is warned about once and
			// never loaded again.
			missing.add(path);
			Logger.warn("SoundPlayer - no sound " + path);
		}
		return asset;
	}
}
