/*
 * Turns XML layouts into scene2d actor trees. read resolves a path to a file, parses it once and
 * caches the root under the path string as given. bind sizes the group from the root and adds the
 * built children, while create builds the root itself. build picks the actor by tag, recurses into
 * the children of any Group actor, and lets apply set the shared attributes last. Template
 * elements go back through create.
 */
package app.util;

import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.XmlReader;
import com.lorrolix.common.Localization;
import com.lorrolix.common.LorroLix;

import app.controller.UiController;
import app.spine.SpineActor;
import app.widget.ActorButton;
import app.widget.AnimationActor;
import app.widget.PanelLoader;
import app.widget.SpriteActor;
import v4.Logger;
import widget.ClippingGroup;

/**
 * Binds UI layouts into groups. A path ending in ".xml" is read as it is; a bare name is the template
 * {@code ui/template/<name>.xml}. The root element's width and height size the bound group, and each
 * child element becomes one actor by its tag (Group, Image, Label, ImageButton, ActorButton, Spine,
 * ProgressBar, ClippingGroup, UiController, SpriteActor, AnimationActor, Template), with the common
 * attributes name, x, y, width, height, visible, touchable, rotation, scale, scaleX, scaleY and color
 * (rrggbbaa). Label text is a "bundle/key" string key or plain text.
 */
public class UiBinder {
	/**
	 * Keyed by the path exactly as passed, so "menu" and "ui/template/menu.xml" are parsed and
	 * stored separately. Nothing here ever removes an entry.
	 */
	private static final Map<String, XmlReader.Element> cache = new HashMap<>();
	private static BitmapFont builtInFont;

	/** Binds the layout or template into the group. */
	public static void bind(Group group, String path) {
		XmlReader.Element root = read(path);
		// A missing file was already warned about in read, and the group is left unchanged.
		if (root == null) {
			return;
		}
		// A root without width or height keeps the group's current size on that axis.
		group.setSize(root.getFloatAttribute("width", group.getWidth()),
				root.getFloatAttribute("height", group.getHeight()));
		addChildren(group, root);
	}

	/**
	 * bindXml, bindTemplate, loadLayout, load and loadItem all pass straight through to bind.
	 */
	public static void bindXml(Group group, String path) {
		bind(group, path);
	}

	public static void bindTemplate(Group group, String path) {
		bind(group, path);
	}

	public static void loadLayout(Group group, String path) {
		bind(group, path);
	}

	public static void load(Group group, String path) {
		bind(group, path);
	}

	public static void loadItem(Group group, String path) {
		bind(group, path);
	}

	/** True when the template or layout file exists. */
	public static boolean exists(String path) {
		return cache.containsKey(path) || Gdx.files.internal(filePath(path)).exists();
	}

	/**
	 * A new actor made from a template's root element by its tag, like a child element (a Group root
	 * holds its children, a Label root is a Label). Null when there is no such template.
	 */
	public static Actor create(String path) {
		XmlReader.Element root = read(path);
		return root != null ? build(root) : null;
	}

	private static String filePath(String path) {
		// Example: "dialog" reads ui/template/dialog.xml, while "ui/shop.xml" is used as it is.
		return path.endsWith(".xml") ? path : "ui/template/" + path + ".xml";
	}

	private static XmlReader.Element read(String path) {
		XmlReader.Element root = cache.get(path);
		if (root == null) {
			FileHandle file = Gdx.files.internal(filePath(path));
			// A missing file is not cached, so every later read of that path checks the file and
			// warns again.
			if (!file.exists()) {
				Logger.warn("UiBinder - missing layout " + file.path());
				return null;
			}
			root = new XmlReader().parse(file);
			cache.put(path, root);
		}
		return root;
	}

	private static void addChildren(Group group, XmlReader.Element parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			// Children are added in document order, so later elements draw on top of earlier ones.
			group.addActor(build(parent.getChild(i)));
		}
	}

	private static Actor build(XmlReader.Element e) {
		// image and text are read for every tag, though only some tags use them; text is already
		// localized by text().
		String image = e.getAttribute("image", null);
		String text = text(e.getAttribute("text", null));
		Actor actor;
		switch (e.getName()) {
		case "Image":
			actor = new Image(UiUtil.getRegion(image));
			break;
		case "ImageButton":
			actor = new ImageButton(UiUtil.getDrawable(image));
			break;
		case "Label":
			// A Label without text shows an empty string. The style colour is white, and a color
			// attribute tints the actor later in apply.
			Label label = new Label(text != null ? text : "", new Label.LabelStyle(font(), Color.WHITE));
			label.setFontScale(e.getFloatAttribute("fontScale", 1));
			label.setAlignment(align(e.getAttribute("align", "left")));
			label.setWrap(e.getBooleanAttribute("wrap", false));
			actor = label;
			break;
		case "ActorButton":
			actor = new ActorButton(image, text);
			((ActorButton) actor).label.setFontScale(e.getFloatAttribute("fontScale", 1));
			break;
		case "Spine":
			SpineActor spine = new SpineActor(e.getAttribute("skeleton", ""), e.getFloatAttribute("skeletonScale", 1));
			if (e.getAttribute("skin", null) != null) {
				spine.setSkin(e.getAttribute("skin"));
			}
			if (e.getAttribute("animation", null) != null) {
				spine.setAnimation(e.getAttribute("animation"), e.getBooleanAttribute("loop", true));
			}
			actor = spine;
			break;
		case "ProgressBar":
			actor = new PanelLoader(image, e.getAttribute("bar", null));
			break;
		case "SpriteActor":
			actor = new SpriteActor(image);
			break;
		case "AnimationActor":
			actor = new AnimationActor(e.getAttribute("animation", ""));
			break;
		case "ClippingGroup":
			actor = new ClippingGroup();
			break;
		case "UiController":
			actor = new UiController();
			break;
		case "Template":
			actor = create(e.getAttribute("template", ""));
			// An unknown template gives an empty Group, so the rest of the layout still builds.
			if (actor == null) {
				actor = new Group();
			}
			break;
		default:
			// A Group tag and any unknown tag both give a plain Group, but only the unknown tag is
			// logged.
			if (!"Group".equals(e.getName())) {
				Logger.warn("UiBinder - unknown element " + e.getName() + ", made a Group");
			}
			actor = new Group();
		}
		// Only actors that are Groups receive the element's children; children written under a
		// Label are dropped.
		if (actor instanceof Group && e.getChildCount() > 0) {
			addChildren((Group) actor, e);
		}
		// apply runs last so the XML bounds override the size the constructor gave. Width and
		// height default to that size, e.g. an Image keeps its region's size.
		apply(actor, e);
		return actor;
	}

	private static void apply(Actor actor, XmlReader.Element e) {
		actor.setName(e.getAttribute("name", null));
		actor.setBounds(e.getFloatAttribute("x", 0), e.getFloatAttribute("y", 0),
				e.getFloatAttribute("width", actor.getWidth()), e.getFloatAttribute("height", actor.getHeight()));
		actor.setVisible(e.getBooleanAttribute("visible", true));
		String touchable = e.getAttribute("touchable", null);
		// Only these three values change touchability; any other value keeps the actor's own
		// setting.
		if ("false".equals(touchable) || "disabled".equals(touchable)) {
			actor.setTouchable(Touchable.disabled);
		} else if ("childrenOnly".equals(touchable)) {
			actor.setTouchable(Touchable.childrenOnly);
		}
		String color = e.getAttribute("color", null);
		if (color != null) {
			// The hex string is parsed by Color.valueOf and replaces the tint entirely.
			actor.setColor(Color.valueOf(color));
		}
		if (e.hasAttribute("rotation") || e.hasAttribute("scale") || e.hasAttribute("scaleX") || e.hasAttribute("scaleY")) {
			// The origin is centred only when a transform is given, so rotation and scale pivot on
			// the middle. Example: scale 2 with scaleY 1 gives scaleX 2 and scaleY 1.
			actor.setOrigin(Align.center);
			float scale = e.getFloatAttribute("scale", 1);
			actor.setScale(e.getFloatAttribute("scaleX", scale), e.getFloatAttribute("scaleY", scale));
			actor.setRotation(e.getFloatAttribute("rotation", 0));
		}
	}

	/** A "bundle/key" string key is looked up; anything else is plain text. */
	public static String text(String text) {
		// Null text, or no localization loaded, passes through unchanged.
		if (text == null || LorroLix.localization == null) {
			return text;
		}
		int slash = text.indexOf('/');
		// slash > 0 ignores a leading slash. With text "menu/play", the whole string is looked up
		// only if "menu" is one of BUNDLE_NAMES; otherwise it is shown as written.
		if (slash > 0) {
			String bundle = text.substring(0, slash);
			for (String name : Localization.BUNDLE_NAMES) {
				if (name.equals(bundle)) {
					return LorroLix.localization.getString(text);
				}
			}
		}
		return text;
	}

	/** The labels' font: LorroLix's default font. */
	public static BitmapFont font() {
		// The loader's font wins whenever a loader exists; otherwise the built-in font is created
		// once and reused.
		if (LorroLix.resourceLoader != null) {
			return LorroLix.resourceLoader.getFont();
		}
		if (builtInFont == null) {
			builtInFont = new BitmapFont();
		}
		return builtInFont;
	}

	private static int align(String name) {
		// An unknown name falls back to left alignment.
		switch (name) {
		case "center":
			return Align.center;
		case "right":
			return Align.right;
		case "top":
			return Align.top;
		case "bottom":
			return Align.bottom;
		case "topLeft":
			return Align.topLeft;
		case "topRight":
			return Align.topRight;
		case "bottomLeft":
			return Align.bottomLeft;
		case "bottomRight":
			return Align.bottomRight;
		default:
			return Align.left;
		}
	}
}
