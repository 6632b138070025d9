/*
 * Queues and loads game assets through one AssetManager, and keeps a separate table of bitmap
 * fonts read from a font list. load sends a path to the string reload, the font list or the
 * manager queue, with the asset class picked by typeOf. loadNow blocks until one asset is ready.
 * getFont resolves a font name with fallbacks.
 */
package com.lorrolix.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import v4.Logger;

/**
 * Loads the game's resources. Every asset goes through {@link #assetManager}; load(path) queues one
 * path by its extension (png/jpg: Texture, atlas: TextureAtlas, fnt: BitmapFont, p: ParticleEffect,
 * wav/ogg/mp3: Sound, or Music when the file name starts with "music."). Two paths are special:
 * "values/" reloads the string bundles for the current locale, and "freefonts.xml" reads the font list:
 * <pre>
 * &lt;fonts&gt;
 *   &lt;font name="default" file="fonts/default.fnt"/&gt;            (for every language)
 *   &lt;font name="default" file="fonts/zh.fnt" language="zh"/&gt;  (wins when the locale is zh)
 * &lt;/fonts&gt;
 * </pre>
 * When the list names no font, or a file is missing, libGDX's built-in BitmapFont is used.
 */
public class ResourceLoader {
	public static final String FONT_LIST = "freefonts.xml";
	public static final String DEFAULT_FONT = "default";

	public final AssetManager assetManager = new AssetManager();
	private final Map<String, BitmapFont> fonts = new HashMap<>();
	/**
	 * Created on first need and then reused as the last fallback of getFont.
	 */
	private BitmapFont builtInFont;

	public ResourceLoader() {
		// A file that fails to load is logged and dropped; the rest of the queue goes on.
		assetManager.setErrorListener((asset, t) -> Logger.error("ResourceLoader - cannot load " + asset.fileName, t));
	}

	/**
	 * Loads an asset now and takes one reference to it (an existing asset is shared); null when the file
	 * is missing or cannot be loaded. Queued assets ahead of it load first.
	 */
	public <T> T loadNow(String path, Class<T> type) {
		// A path the manager already holds skips the file check, so a second request just adds
		// another reference.
		if (!assetManager.contains(path) && !Gdx.files.internal(path).exists()) {
			return null;
		}
		assetManager.load(path, type);
		// Each update advances the queue in order, so assets queued earlier finish first. If the
		// manager drops this path, as it does after a failed load, contains turns false and the
		// wait ends with null.
		while (!assetManager.isLoaded(path, type)) {
			if (!assetManager.contains(path)) {
				return null;
			}
			assetManager.update();
		}
		return assetManager.get(path, type);
	}

	public void load(String path) {
		if (path == null || path.isEmpty()) {
			return;
		}
		if (path.startsWith("values/")) {
			LorroLix.localization.reload();
			return;
		}
		if (path.endsWith(FONT_LIST)) {
			loadFonts(path);
			return;
		}
		Class<?> type = typeOf(path);
		if (type == null) {
			Logger.warn("ResourceLoader.load() - unknown asset type: " + path);
			return;
		}
		// Where Gdx.audio is null, no audio asset is queued and no warning is logged.
		if ((type == Sound.class || type == Music.class) && Gdx.audio == null) {
			return;
		}
		if (!assetManager.contains(path) && !Gdx.files.internal(path).exists()) {
			Logger.warn("ResourceLoader.load() - missing file: " + path);
			return;
		}
		assetManager.load(path, type);
	}

	/** The asset type a path is loaded as, or null when its extension is not an asset type. */
	public static Class<?> typeOf(String path) {
		// The extension comes from the file name alone, so dots in folder names do not count.
		// "music.theme.ogg" becomes Music and "sfx/pop.wav" becomes Sound. A name with no dot is
		// tested whole and gives null.
		String file = path.substring(path.lastIndexOf('/') + 1);
		String ext = file.substring(file.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
		switch (ext) {
		case "png":
		case "jpg":
		case "jpeg":
			return Texture.class;
		case "atlas":
			return TextureAtlas.class;
		case "fnt":
			return BitmapFont.class;
		case "p":
			return ParticleEffect.class;
		case "wav":
		case "ogg":
		case "mp3":
			return file.startsWith("music.") ? Music.class : Sound.class;
		default:
			return null;
		}
	}

	/** The font named "default" in freefonts.xml, else libGDX's built-in font. */
	public BitmapFont getFont() {
		return getFont(DEFAULT_FONT);
	}

	/** The font of that name in freefonts.xml, else the default font. */
	public BitmapFont getFont(String name) {
		BitmapFont font = fonts.get(name);
		// Fallback order is the named font, then default, then the built-in font. Asking for
		// default skips the redundant second lookup.
		if (font == null && !DEFAULT_FONT.equals(name)) {
			font = fonts.get(DEFAULT_FONT);
		}
		if (font == null) {
			if (builtInFont == null) {
				builtInFont = new BitmapFont();
			}
			font = builtInFont;
		}
		return font;
	}

	private void loadFonts(String path) {
		fonts.clear();
		FileHandle file = Gdx.files.internal(path);
		if (!file.exists()) {
			return;
		}
		// Without a localization, only entries with no language attribute match.
		String language = LorroLix.localization != null ? LorroLix.localization.getLocale().getLanguage() : "";
		Map<String, Boolean> forLanguage = new HashMap<>();
		try {
			for (XmlReader.Element e : new XmlReader().parse(file).getChildrenByName("font")) {
				String name = e.getAttribute("name", DEFAULT_FONT);
				String lang = e.getAttribute("language", null);
				boolean specific = lang != null;
				// forLanguage records whether the font stored for a name came from a language
				// entry. Once one has, later entries for that name are ignored, while a matching
				// language entry still replaces an earlier generic one. With the list shown above
				// and locale zh, default is first fonts/default.fnt and is then replaced by
				// fonts/zh.fnt.
				if ((specific && !lang.equals(language)) || Boolean.TRUE.equals(forLanguage.get(name))) {
					continue;
				}
				FileHandle fnt = Gdx.files.internal(e.getAttribute("file"));
				if (!fnt.exists()) {
					Logger.warn("ResourceLoader - missing font file: " + fnt.path());
					continue;
				}
				fonts.put(name, new BitmapFont(fnt));
				forLanguage.put(name, specific);
			}
		} catch (RuntimeException e) {
			Logger.error("ResourceLoader - cannot read " + path, e);
		}
	}
}
