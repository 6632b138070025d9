/*
 * Three groups of static helpers share this class. Preference writers store a value and flush only
 * when asked, and readers pass their defaults through. The action helpers load each XML definition
 * once into a cache, turn it into a fresh ActionDefine tree on every call, let BoosterController
 * spread the call's parameters into that tree, and build a scene2d Action from it recursively;
 * runAction ties these steps together and still runs a pending runnable when the definition is
 * absent.
 */
package util;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.uiediter.entry.ActionDefine;

import app.booster.control.BoosterController;
import app.spine.SpineActor;
import v4.Logger;

/**
 * Preferences helpers (put* take a flush flag), small formatting helpers, and the UI editor's
 * scene2d actions.
 * <p>
 * An action definition is {@code actions/<name>.xml}, a tree of elements
 * {@code <Action type=".." id=".." .../>}; each attribute besides type and id is a parameter. Types and
 * their parameters: sequence, parallel (children); delay (duration, then the children if any);
 * repeat (count, children); forever (children); fadeIn, fadeOut (duration); alpha (alpha, duration);
 * moveTo (x, y, duration, align: center, top, bottomLeft...); moveBy (x, y, duration); scaleTo, scaleBy
 * (x, y or scale, duration); rotateTo, rotateBy (rotation, duration); visible (visible); touchable
 * (touchable: enabled/disabled/childrenOnly); removeActor; run (runnable). Timed types also take an
 * interpolation (a field name of Interpolation, e.g. pow2In). A call's parameters "id.param" override
 * the parameter of the action with that id (e.g. "r.runnable", "d.duration").
 */
public class PrefsUtil {
	/**
	 * Parsed XML roots by action name, kept for the life of the process; only the parse is cached,
	 * and the ActionDefine tree is rebuilt on each call so parameters from one call are not
	 * carried into the next.
	 */
	private static final Map<String, XmlReader.Element> actionCache = new HashMap<>();

	// ---- preferences ----

	public static void putInteger(Preferences prefs, String key, int value, boolean flush) {
		prefs.putInteger(key, value);
		// Without a flush the value stays in memory until a later flush; several writes can share
		// one flush by passing true only on the last.
		flush(prefs, flush);
	}

	public static void putInt(Preferences prefs, String key, int value, boolean flush) {
		putInteger(prefs, key, value, flush);
	}

	public static void setInt(Preferences prefs, String key, int value, boolean flush) {
		putInteger(prefs, key, value, flush);
	}

	public static int getInteger(Preferences prefs, String key, int defValue) {
		return prefs.getInteger(key, defValue);
	}

	public static int getInt(Preferences prefs, String key, int defValue) {
		return getInteger(prefs, key, defValue);
	}

	public static void putBoolean(Preferences prefs, String key, boolean value, boolean flush) {
		prefs.putBoolean(key, value);
		flush(prefs, flush);
	}

	public static void setBoolean(Preferences prefs, String key, boolean value, boolean flush) {
		putBoolean(prefs, key, value, flush);
	}

	public static void setFlag(Preferences prefs, String key, boolean value, boolean flush) {
		putBoolean(prefs, key, value, flush);
	}

	public static void saveFlag(Preferences prefs, String key, boolean value, boolean flush) {
		putBoolean(prefs, key, value, flush);
	}

	public static boolean getBoolean(Preferences prefs, String key, boolean defValue) {
		return prefs.getBoolean(key, defValue);
	}

	/** A null value removes the key. */
	public static void putString(Preferences prefs, String key, String value, boolean flush) {
		// Removes the key instead of storing null, so a later getString returns the caller's
		// default.
		if (value == null) {
			prefs.remove(key);
		} else {
			prefs.putString(key, value);
		}
		flush(prefs, flush);
	}

	public static String getString(Preferences prefs, String key, String defValue) {
		return prefs.getString(key, defValue);
	}

	public static void putLong(Preferences prefs, String key, long value, boolean flush) {
		prefs.putLong(key, value);
		flush(prefs, flush);
	}

	public static long getLong(Preferences prefs, String key, long defValue) {
		return prefs.getLong(key, defValue);
	}

	private static void flush(Preferences prefs, boolean flush) {
		if (flush) {
			prefs.flush();
		}
	}

	// ---- formatting ----

	/** The number in the text, or 0 when it is not one. */
	public static int toInt(String text) {
		try {
			// A parse failure and a null text both land in the catch, since trim on null throws,
			// and give 0; for example " 42 " gives 42 and "4.2" gives 0.
			return Integer.parseInt(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** Milliseconds as "HH:mm:ss"; hours go past 24, a negative time counts as 0. */
	public static String formatTime(long millis) {
		// Whole seconds, truncated: 3,725,999 ms is 3725 s and shows as 01:02:05, while 90,000,000
		// ms shows as 25:00:00.
		long seconds = Math.max(0, millis) / 1000;
		return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
	}

	// ---- spine ----

	/** Shows the attachment in the slot of a SpineActor's skeleton. */
	public static void setAttachment(Actor actor, String slot, String attachment) {
		// Any other actor type is ignored without a message.
		if (actor instanceof SpineActor) {
			((SpineActor) actor).setAttachment(slot, attachment);
		}
	}

	// ---- actions ----

	public static void playAction(Actor actor, String name) {
		runAction(actor, name, null);
	}

	public static void playAnimation(Actor actor, String name) {
		runAction(actor, name, null);
	}

	public static void runAction(Actor actor, String name) {
		runAction(actor, name, null);
	}

	public static void playAction(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	public static void playActionWithParams(Actor actor, String name, Map<String, Object> params) {
		runAction(actor, name, params);
	}

	/**
	 * Adds the action to the actor. When the definition is missing, the "r.runnable" parameter still
	 * runs (on the next frame), so the game flow does not stall.
	 */
	public static void runAction(Actor actor, String name, Map<String, Object> params) {
		Action action = createAction(name, params);
		if (action != null) {
			actor.addAction(action);
		} else if (params != null && params.get("r.runnable") instanceof Runnable) {
			Runnable r = (Runnable) params.get("r.runnable");
			// Posted rather than run directly, so the caller finishes its current step first, as
			// it would with an action that runs on a later frame; without an app the runnable runs
			// at once.
			if (Gdx.app != null) {
				Gdx.app.postRunnable(r);
			} else {
				r.run();
			}
		}
	}

	/** A new Action built from actions/&lt;name&gt;.xml with the call's params; null when it is missing. */
	public static Action createAction(String name, Map<String, Object> params) {
		XmlReader.Element root = actionCache.get(name);
		if (root == null) {
			FileHandle file = Gdx.files.internal("actions/" + name + ".xml");
			if (!file.exists()) {
				Logger.warn("PrefsUtil - missing action " + file.path());
				return null;
			}
			// A file is parsed only on a cache miss; a missing file is not cached, so each call
			// checks for it and logs again.
			root = new XmlReader().parse(file);
			actionCache.put(name, root);
		}
		ActionDefine define = define(root);
		if (params != null) {
			// Parameters are applied to the fresh tree before building, so id-addressed values
			// such as "d.duration" replace the file's attributes.
			BoosterController.getInstance().distributeParams(define, params);
		}
		return build(define);
	}

	private static ActionDefine define(XmlReader.Element e) {
		ActionDefine d = new ActionDefine();
		d.id = e.getAttribute("id", null);
		// The type attribute wins; without one the element's tag is the type, so an element named
		// fadeIn with only a duration also works.
		d.type = e.getAttribute("type", e.getName());
		if (e.getAttributes() != null) {
			for (com.badlogic.gdx.utils.ObjectMap.Entry<String, String> a : e.getAttributes()) {
				if (!a.key.equals("id") && !a.key.equals("type")) {
					// Attribute values stay strings here; num and the other readers convert them
					// at build time.
					d.params.put(a.key, a.value);
				}
			}
		}
		for (int i = 0; i < e.getChildCount(); i++) {
			d.children.add(define(e.getChild(i)));
		}
		return d;
	}

	private static Action build(ActionDefine d) {
		Map<String, Object> p = d.params;
		// Read for every type, defaulting to 0 seconds and linear, even for types that ignore
		// them.
		float duration = num(p, "duration", 0);
		Interpolation in = interpolation(p.get("interpolation"));
		switch (d.type) {
		case "sequence":
			return children(Actions.sequence(), d.children);
		case "parallel":
			return children(Actions.parallel(), d.children);
		case "delay":
			// Without children this is a plain pause; with children, they run as a sequence after
			// the pause.
			return d.children.isEmpty() ? Actions.delay(duration)
					: Actions.delay(duration, children(Actions.sequence(), d.children));
		case "repeat":
			// A fractional count is truncated, so "2.7" repeats twice; a missing count repeats
			// once.
			return Actions.repeat((int) num(p, "count", 1), children(Actions.sequence(), d.children));
		case "forever":
			return Actions.forever(children(Actions.sequence(), d.children));
		case "fadeIn":
			return Actions.fadeIn(duration, in);
		case "fadeOut":
			return Actions.fadeOut(duration, in);
		case "alpha":
			return Actions.alpha(num(p, "alpha", 1), duration, in);
		case "moveTo":
			return Actions.moveToAligned(num(p, "x", 0), num(p, "y", 0), align(p.get("align")), duration, in);
		case "moveBy":
			return Actions.moveBy(num(p, "x", 0), num(p, "y", 0), duration, in);
		case "scaleTo":
			// x and y fall back to a shared "scale" and then to 1, so scale "2" alone scales both
			// axes to 2; scaleBy's last default is 0, so by default it changes nothing.
			return Actions.scaleTo(num(p, "x", num(p, "scale", 1)), num(p, "y", num(p, "scale", 1)), duration, in);
		case "scaleBy":
			return Actions.scaleBy(num(p, "x", num(p, "scale", 0)), num(p, "y", num(p, "scale", 0)), duration, in);
		case "rotateTo":
			return Actions.rotateTo(num(p, "rotation", 0), duration, in);
		case "rotateBy":
			return Actions.rotateBy(num(p, "rotation", 0), duration, in);
		case "visible":
			// Anything but the exact text "false" shows the actor, including a missing parameter.
			return Actions.visible(!"false".equals(String.valueOf(p.get("visible"))));
		case "touchable":
			// The value must name a Touchable constant exactly; any other text makes valueOf
			// throw.
			return Actions.touchable(Touchable.valueOf(String.valueOf(p.getOrDefault("touchable", "enabled"))));
		case "removeActor":
			return Actions.removeActor();
		case "run":
			Object r = p.get("runnable");
			// A run without a runnable becomes an empty delay, so the enclosing sequence still
			// advances.
			return r instanceof Runnable ? Actions.run((Runnable) r) : Actions.delay(0);
		default:
			Logger.warn("PrefsUtil - unknown action type " + d.type);
			// Unknown types also become empty delays, so the rest of the tree keeps working.
			return Actions.delay(0);
		}
	}

	/**
	 * Takes a ParallelAction because SequenceAction extends it, so one helper fills both kinds of
	 * group, adding children in order.
	 */
	private static Action children(ParallelAction group, List<ActionDefine> children) {
		for (ActionDefine child : children) {
			group.addAction(build(child));
		}
		return group;
	}

	private static float num(Map<String, Object> p, String key, float defValue) {
		Object v = p.get(key);
		// Parameters passed in by a call may already be numbers, while those from XML are strings
		// that get parsed; a bad string falls back to the default.
		if (v instanceof Number) {
			return ((Number) v).floatValue();
		}
		try {
			return v != null ? Float.parseFloat(v.toString().trim()) : defValue;
		} catch (NumberFormatException e) {
			return defValue;
		}
	}

	private static Interpolation interpolation(Object name) {
		if (name instanceof Interpolation) {
			return (Interpolation) name;
		}
		if (name != null) {
			try {
				// The name is looked up as a public static field of Interpolation, such as
				// "pow2In"; an unknown or wrongly typed name is logged and falls back to linear.
				return (Interpolation) Interpolation.class.getField(name.toString()).get(null);
			} catch (ReflectiveOperationException | ClassCastException e) {
				Logger.warn("PrefsUtil - unknown interpolation " + name);
			}
		}
		return Interpolation.linear;
	}

	private static int align(Object name) {
		if (name instanceof Number) {
			return ((Number) name).intValue();
		}
		if (name == null) {
			return Align.bottomLeft;
		}
		try {
			// The name is looked up as an int field of Align, such as "center"; a number passes
			// through unchanged, and anything unknown means bottomLeft.
			return Align.class.getField(name.toString()).getInt(null);
		} catch (ReflectiveOperationException e) {
			return Align.bottomLeft;
		}
	}
}
