/*
 * Builds frame animations from numbered atlas regions on first request and caches them by name in
 * one shared instance. getAnimation probes UiUtil.exists for name_1, name_2 and so on, while has
 * checks only the first of them.
 */
package v4;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

import app.util.UiUtil;

/**
 * Frame animations by name, cached. The frames of "group/name" are the images
 * {@code images/group/name_1.png}, {@code name_2.png}... (the regions "group/name_1"...), up to the
 * first missing number, shown {@link #FRAME_DURATION} seconds each. An animation without frames is
 * logged and made of one placeholder frame.
 */
public class AnimationAssets {
	public static final float FRAME_DURATION = 0.1f;
	private static AnimationAssets instance;
	/**
	 * Holds every animation built so far, placeholders included, so each name is probed once and
	 * its warning is logged once.
	 */
	private final Map<String, Animation<TextureRegion>> animations = new HashMap<>();

	public static AnimationAssets getInstance() {
		if (instance == null) {
			instance = new AnimationAssets();
		}
		return instance;
	}

	/** True when the animation has at least one frame. */
	public boolean has(String name) {
		return UiUtil.exists(name + "_1");
	}

	public Animation<TextureRegion> getAnimation(String name) {
		Animation<TextureRegion> animation = animations.get(name);
		if (animation == null) {
			Array<TextureRegion> frames = new Array<>(TextureRegion.class);
			// Counting stops at the first gap, so regions _1, _2 and _4 give a two-frame
			// animation.
			for (int i = 1; UiUtil.exists(name + "_" + i); i++) {
				frames.add(UiUtil.getRegion(name + "_" + i));
			}
			if (frames.isEmpty()) {
				Logger.warn("AnimationAssets - no frames for " + name);
				frames.add(UiUtil.getRegion(name + "_1"));
			}
			animation = new Animation<>(FRAME_DURATION, frames);
			animations.put(name, animation);
		}
		return animation;
	}
}
