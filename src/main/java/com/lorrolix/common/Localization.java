/*
 * Resolves "bundle/key" strings against I18NBundles that are loaded when first used and then
 * cached. Every public getter goes through lookup. lookup splits the key, fetches the bundle
 * through bundle() and returns the bundle text. When the bundle or the entry is absent, it returns
 * the key itself. The cache stays in bundles until reload clears it and loads every group again.
 */
package com.lorrolix.common;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

import v4.Logger;

/**
 * The game's strings: one libGDX I18NBundle per group, read from values/&lt;bundle&gt;[_lang].properties.
 * A key is "bundle/key" (e.g. "vstring/label_loading"); a key without a bundle is looked up in
 * vstring. A missing bundle or key yields the key itself. format uses I18NBundle's simple formatter:
 * {0}, {1}... placeholders, apostrophes are plain text.
 */
public class Localization {
	public static final String[] BUNDLE_NAMES = { "vstring", "vgame", "vstory", "vguide", "vbuild", "vpetsystem" };
	public static final String DEFAULT_BUNDLE = "vstring";

	/** Set by the language dialog; the bundles are loaded for it on their next use. */
	public Locale locale;
	/** Loaded bundles by name; a null value marks a bundle that has no file. */
	public final Map<String, I18NBundle> bundles = new HashMap<>();

	public Localization(Locale locale) {
		this.locale = locale != null ? locale : Locale.getDefault();
		// This is a static I18NBundle switch, set here before any bundle() call creates a bundle.
		I18NBundle.setSimpleFormatter(true);
	}

	public Locale getLocale() {
		return locale;
	}

	/** Drops the loaded bundles and loads every group again for the current locale. */
	public void reload() {
		bundles.clear();
		for (String name : BUNDLE_NAMES) {
			bundle(name);
		}
	}

	public String getString(Object key) {
		return lookup(key, null);
	}

	public String getString(String key, Object... args) {
		return lookup(key, args);
	}

	public String get(Object key) {
		return lookup(key, null);
	}

	public String getText(Object key) {
		return lookup(key, null);
	}

	public String format(String key, Object... args) {
		return lookup(key, args);
	}

	private String lookup(Object key, Object[] args) {
		if (key == null) {
			return "";
		}
		String fullKey = key.toString();
		int slash = fullKey.indexOf('/');
		// Only a slash after the first character names a bundle. "vgame/title" gives vgame and
		// title, while "title" and "/title" both fall to vstring with the name title, because
		// slash is -1 or 0.
		String bundleName = slash > 0 ? fullKey.substring(0, slash) : DEFAULT_BUNDLE;
		String name = fullKey.substring(slash + 1);
		I18NBundle bundle = bundle(bundleName);
		if (bundle == null) {
			return fullKey;
		}
		try {
			return args == null ? bundle.get(name) : bundle.format(name, args);
		} catch (MissingResourceException e) {
			return fullKey;
		}
	}

	private I18NBundle bundle(String name) {
		// containsKey is used instead of get, so a bundle recorded as null is not retried on every
		// lookup until reload.
		if (bundles.containsKey(name)) {
			return bundles.get(name);
		}
		I18NBundle bundle = null;
		try {
			bundle = I18NBundle.createBundle(Gdx.files.internal("values/" + name), locale, "UTF-8");
		} catch (RuntimeException e) {
			Logger.warn("Localization - no bundle values/" + name + " for " + locale + ": " + e.getMessage());
		}
		bundles.put(name, bundle);
		return bundle;
	}
}
