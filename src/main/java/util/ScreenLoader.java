/*
 * Tracks each screen's resource list and its load state. The XML list is read on the first lookup
 * and then kept. load queues a screen's paths once, isFinished advances the shared asset manager,
 * setLoaded moves the screen from queued to loaded, and unload releases paths that no other
 * tracked screen still lists. The working order is load, then poll isFinished until it returns
 * true, then setLoaded; unload works from either state.
 */
package util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.ResourceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import v4.Logger;

/**
 * The resources each screen needs first, from screens.xml (class path / internal files):
 * <pre>
 * &lt;screens&gt;
 *   &lt;screen name="cn.lorrolix.screens.LogoScreen"&gt;
 *     &lt;resource path="imageCommon/logo.png"/&gt;
 *   &lt;/screen&gt;
 * &lt;/screens&gt;
 * </pre>
 * A screen is keyed by its full class name (its simple name also matches). Each path is queued through
 * LorroLix.resourceLoader.load, so "values/" and "freefonts.xml" may be listed too.
 */
public class ScreenLoader {
	public static final String LIST_FILE = "screens.xml";
	/**
	 * Created lazily under the class lock; the sets are not synchronised.
	 */
	private static ScreenLoader instance;

	private Map<String, List<String>> lists;
	/** Screens whose lists are queued, and those marked loaded. */
	private final Set<String> queued = new HashSet<>();
	private final Set<String> loaded = new HashSet<>();

	public static synchronized ScreenLoader getInstance() {
		if (instance == null) {
			instance = new ScreenLoader();
		}
		return instance;
	}

	/** Queues the screen's resources, unless they are queued or loaded already. */
	public void load(String className) {
		// queued.add returns false for a screen already queued, so the check and the marking
		// happen in one step.
		if (loaded.contains(className) || !queued.add(className)) {
			return;
		}
		for (String path : resources(className)) {
			LorroLix.resourceLoader.load(path);
		}
	}

	/** Loads a step of the queue; true when everything queued is loaded. */
	public boolean isFinished() {
		// Progress is global: true means the whole asset queue is done, including paths queued for
		// other screens.
		return LorroLix.resourceLoader.assetManager.update();
	}

	/** Marks a screen's queued resources as loaded (a screen that queued nothing stays unmarked). */
	public void setLoaded(String className) {
		if (queued.remove(className)) {
			loaded.add(className);
		}
	}

	public boolean isLoaded(String className) {
		return loaded.contains(className);
	}

	/**
	 * Gives back the screen's resources, except those another queued or loaded screen lists. Images and
	 * atlases stay: UiUtil and SpineActor hand them out from the asset manager without a reference of
	 * their own.
	 */
	public void unload(String className) {
		// The non-short-circuit & clears the screen from both sets even when the first removal
		// succeeds; the method continues only if the screen was in either set.
		if (!queued.remove(className) & !loaded.remove(className)) {
			return;
		}
		// Paths still listed by any other tracked screen are kept, because those screens share the
		// loaded asset.
		Set<String> keep = new HashSet<>();
		for (String other : queued) {
			keep.addAll(resources(other));
		}
		for (String other : loaded) {
			keep.addAll(resources(other));
		}
		AssetManager assets = LorroLix.resourceLoader.assetManager;
		for (String path : resources(className)) {
			Class<?> type = ResourceLoader.typeOf(path);
			// Only types that ResourceLoader recognises are unloaded, and only when the manager
			// actually holds them.
			if (type != null && type != Texture.class && type != TextureAtlas.class && !keep.contains(path)
					&& assets.contains(path)) {
				assets.unload(path);
			}
		}
	}

	/** The paths listed for the screen class (full or simple name). */
	public List<String> resources(String className) {
		if (lists == null) {
			lists = readLists();
		}
		List<String> list = lists.get(className);
		if (list == null) {
			// Falls back to the simple name, so "cn.lorrolix.screens.LogoScreen" also matches an
			// entry named "LogoScreen".
			list = lists.get(className.substring(className.lastIndexOf('.') + 1));
		}
		return list != null ? list : Collections.emptyList();
	}

	private static Map<String, List<String>> readLists() {
		Map<String, List<String>> result = new HashMap<>();
		FileHandle file = Gdx.files.internal(LIST_FILE);
		if (!file.exists()) {
			Logger.warn("ScreenLoader - no " + LIST_FILE);
			return result;
		}
		for (XmlReader.Element screen : new XmlReader().parse(file).getChildrenByName("screen")) {
			// The LinkedHashSet drops duplicate paths but keeps the file order, which is the order
			// the paths are queued in.
			Set<String> paths = new LinkedHashSet<>();
			for (XmlReader.Element resource : screen.getChildrenByName("resource")) {
				paths.add(resource.getAttribute("path"));
			}
			// A repeated screen name replaces the earlier entry.
			result.put(screen.getAttribute("name"), new ArrayList<>(paths));
		}
		return result;
	}
}
