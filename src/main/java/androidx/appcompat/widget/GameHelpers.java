/*
 * Holds stateless static helpers that callers use independently. Most wrap UiBinder, UiUtil,
 * Logger or Gdx.files. The two reflective ones, createTemplate and checkCondition, fall back to a
 * default on failure instead of throwing to the caller, except that createTemplate throws when it
 * cannot build the fallback.
 */
package androidx.appcompat.widget;

import java.io.File;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import app.board.LevelData;
import app.config.RewardEntry;
import app.geom.Ray;
import app.util.UiBinder;
import app.util.UiUtil;
import cn.lorrolix.reward.RewardType;
import guide.GuideChecker;
import v4.Logger;

/**
 * Small game helpers (the obfuscator placed them in this package): distances and travel times,
 * actors from templates or images, the aim ray's bounce, the level goal, tutorial conditions, the ad
 * gift and the story file.
 */
public class GameHelpers {
	/**
	 * Package prefix that checkCondition adds to a condition name without a dot.
	 */
	private static final String CHECKERS = "cn.lorrolix.common.guide.checkers.";

	/** The distance between two points. */
	public static float distance(float x1, float y1, float x2, float y2) {
		return Vector2.dst(x1, y1, x2, y2);
	}

	/** The time to travel between two points at the speed (units per second). */
	public static float travelTime(float x1, float y1, float x2, float y2, float speed) {
		// Plain float division: a speed of 0 gives infinity, or NaN when the two points coincide.
		return distance(x1, y1, x2, y2) / speed;
	}

	/** A new actor: the template ui/template/&lt;name&gt;.xml when there is one, else an Image of the region. */
	public static Actor createActor(String name) {
		// A template with the name wins over an image region of the same name.
		if (UiBinder.exists(name)) {
			return UiBinder.create(name);
		}
		return UiUtil.createImage(name);
	}

	/** The template as the type; a template of another type is logged and replaced by an empty one. */
	public static <T extends Actor> T createTemplate(String name, Class<T> type) {
		// Without a template, actor is null and isInstance fails, so the fallback below runs.
		Actor actor = UiBinder.exists(name) ? UiBinder.create(name) : null;
		if (type.isInstance(actor)) {
			return type.cast(actor);
		}
		Logger.warn("GameHelpers.createTemplate - no " + type.getSimpleName() + " template " + name);
		// The check holds for Label and for its supertypes such as Widget or Actor, so asking for
		// those also yields a blank white label.
		if (type.isAssignableFrom(Label.class)) {
			return type.cast(new Label("", new Label.LabelStyle(UiBinder.font(), Color.WHITE)));
		}
		try {
			// Any other type needs an accessible no-argument constructor; if it is missing or
			// fails, the reflective error is rethrown wrapped.
			return type.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot create " + type, e);
		}
	}

	/** The ray bounced at the vertical wall x = wallX: it starts where it meets the wall, slope negated. */
	public static Ray bounceAtWall(Ray ray, float wallX) {
		// The ray is the line y = slope·x + intercept. Example: slope 2, intercept 1 and wallX 3
		// give a hit at y = 7, and a mirrored line of slope -2 and intercept 13, which also passes
		// through (3, 7).
		double y = ray.slope * wallX + ray.intercept;
		Ray bounced = new Ray(-ray.slope, y + ray.slope * wallX);
		bounced.origin = new Vector2(wallX, (float) y);
		return bounced;
	}

	/** True when the level's goal is reached. */
	public static boolean isGoalReached(LevelData state) {
		// Without a target pair the goal never counts as reached; exceeding targetCount still
		// counts.
		return state.targetPair != null && state.targetPair.achieved >= state.targetPair.targetCount;
	}

	/**
	 * Evaluates a tutorial condition: a GuideChecker, or the name of a GuideChecker class (a simple
	 * name in cn.lorrolix.common.guide.checkers, or a full name) that is created and asked. An empty
	 * condition holds; an unknown one does not.
	 */
	public static boolean checkCondition(Object condition) {
		// A checker object is asked directly; anything else is read through its toString as a
		// class name.
		if (condition instanceof GuideChecker) {
			return ((GuideChecker) condition).check();
		}
		String name = condition == null ? "" : condition.toString().trim();
		if (name.isEmpty()) {
			return true;
		}
		try {
			// A name containing a dot is taken as fully qualified; otherwise the CHECKERS prefix
			// is added.
			Class<?> type = Class.forName(name.contains(".") ? name : CHECKERS + name);
			return ((GuideChecker) type.getDeclaredConstructor().newInstance()).check();
		} catch (ReflectiveOperationException | ClassCastException e) {
			Logger.warn("GameHelpers.checkCondition - unknown guide condition " + name);
			return false;
		}
	}

	/** A random ad gift: one of the ordinary rewards, 20 to 50 coins or one of another kind. */
	public static RewardEntry randomAdGift() {
		Array<RewardType> types = new Array<>();
		for (RewardType type : RewardType.values()) {
			// Only types whose progressTotal is 1 can be drawn.
			if (type.progressTotal == 1) {
				types.add(type);
			}
		}
		RewardType type = types.random();
		// MathUtils.random(2, 5) is inclusive, so coins come as 20, 30, 40 or 50. Every other kind
		// gives a count of 1.
		return new RewardEntry(type, type == RewardType.coin ? MathUtils.random(2, 5) * 10 : 1);
	}

	/** The local file of the resource (its lastModified tells when it changed). */
	public static File resourceFile(String name) {
		// With no Gdx.files, the name is used as a plain path relative to the working directory.
		return Gdx.files != null ? Gdx.files.internal(name).file() : new File(name);
	}

	/** The text of the resource file. */
	public static String readResource(String path) {
		// Unlike resourceFile there is no fallback here, so Gdx.files must be set.
		return Gdx.files.internal(path).readString("UTF-8");
	}
}
