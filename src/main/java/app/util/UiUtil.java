/*
 * Turns region names into image files and loads each one synchronously into an asset manager the
 * first time it is asked for. It then wraps the texture in regions, drawables and Image actors; a
 * missing file yields a shared white pixel, which createColorBlock also tints. The placing helpers
 * share two private conversions, toStage and toParent, so an actor nested in a moved group is
 * still placed by stage coordinates. Most public methods only forward to getRegion, createImage,
 * center, centerIn, centerOrigin, align or arrangeHorizontally, so a change to one of those
 * reaches every name that forwards to it.
 */
package app.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

import app.game.elements.Element;
import app.widget.AnimationActor;
import cn.lorrolix.match3.core.enums.ElementType;
import v4.Logger;

/**
 * Static scene2d helpers: images by region name, and placing actors on the stage or in their parent.
 * <p>
 * A region name "group/name" is the file {@code images/group/name.png}, loaded as a Texture through
 * {@code LorroLix.resourceLoader.assetManager} on first use. A missing file is logged once and drawn as
 * a 1x1 white placeholder. A board element's image is the region {@code element/<ElementType name>}
 * (e.g. element/eleA, element/bomb), see {@link #elementRegion(ElementType)}.
 * <p>
 * Several names below are one operation under the names the callers use.
 */
public class UiUtil {
	/** Region name aliases: a name found here is loaded under the name it maps to. */
	public static final Map<String, String> aliasMap = new HashMap<>();

	/**
	 * Paths already logged as missing. Set.add returns false for a path seen before, so each
	 * missing file is warned about once per run however often it is requested.
	 */
	private static final Set<String> warned = new HashSet<>();
	/**
	 * Created lazily by placeholder() and shared by every placeholder region and colour block;
	 * nothing here disposes it.
	 */
	private static Texture placeholder;
	/**
	 * Fallback manager, used only while the shared resource loader is absent. It is created once
	 * and kept, so textures loaded before the loader appears stay in this manager.
	 */
	private static AssetManager ownAssets;

	// ---- images ----

	public static AssetManager assets() {
		// The shared loader's manager wins whenever it exists, so a path loaded into ownAssets
		// earlier counts as not loaded there and is loaded again.
		if (LorroLix.resourceLoader != null) {
			return LorroLix.resourceLoader.assetManager;
		}
		if (ownAssets == null) {
			ownAssets = new AssetManager();
		}
		return ownAssets;
	}

	/** The file path of a region name. */
	public static String imagePath(String name) {
		// Aliasing goes one level only: the mapped name is not looked up again. E.g. with aliasMap
		// {"a/x" -> "b/y"}, imagePath("a/x") gives images/b/y.png.
		String real = aliasMap.get(name);
		return "images/" + (real != null ? real : name) + ".png";
	}

	/** True when the region's image file exists. */
	public static boolean exists(String name) {
		if (name == null) {
			return false;
		}
		String path = imagePath(name);
		// An already loaded texture counts even if the file check would fail; otherwise the
		// internal file handle decides, without loading anything.
		return assets().isLoaded(path, Texture.class) || Gdx.files.internal(path).exists();
	}

	public static boolean hasDrawable(String name) {
		// Same answer as exists, including false for null.
		return exists(name);
	}

	/** The region of that name, loaded on first use; a placeholder when the file is missing. */
	public static TextureRegion getRegion(Object name) {
		// String.valueOf turns null into the text "null", so a null name still builds a path. The
		// null check below then keeps that path from being loaded, unless such a texture is
		// already loaded.
		String path = imagePath(String.valueOf(name));
		AssetManager am = assets();
		if (!am.isLoaded(path, Texture.class)) {
			if (name == null || !Gdx.files.internal(path).exists()) {
				if (warned.add(path)) {
					Logger.warn("UiUtil - missing image " + path);
				}
				// Each call returns a new region over the same shared texture, so a caller may
				// change its region without affecting others.
				return new TextureRegion(placeholder());
			}
			// Linear filtering for both minification and magnification, so scaled elements and
			// buttons are drawn smoothed.
			TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
			param.minFilter = Texture.TextureFilter.Linear;
			param.magFilter = Texture.TextureFilter.Linear;
			am.load(path, Texture.class, param);
			// Blocks until this one asset is loaded, so the get below finds it. The first use of
			// an image therefore costs a synchronous load on the calling thread.
			am.finishLoadingAsset(path);
		}
		// The region spans the whole texture; there is no atlas lookup.
		return new TextureRegion(am.get(path, Texture.class));
	}

	public static TextureRegion loadRegion(String name) {
		return getRegion(name);
	}

	public static Drawable getDrawable(Object name) {
		return new TextureRegionDrawable(getRegion(name));
	}

	public static Drawable loadDrawable(Object name) {
		return getDrawable(name);
	}

	/** A new Image of the region, sized to it. */
	public static Image createImage(String name) {
		return new Image(getRegion(name));
	}

	public static Image newImage(String name) {
		return createImage(name);
	}

	public static Image createActor(String name) {
		return createImage(name);
	}

	public static Image loadActor(String name) {
		return createImage(name);
	}

	/** A frame animation actor playing {@code name} (see AnimationAssets) in a loop. */
	public static Actor createAnimation(String name) {
		// No size or position is set here; AnimationActor sizes itself from the first frame when
		// its animation is found.
		return new AnimationActor(name);
	}

	/** A plain rectangle of that colour and size. */
	public static Actor createColorBlock(Color color, int width, int height) {
		// The 1x1 white texture, stretched to the size and tinted by the actor colour, gives a
		// solid block. E.g. black at alpha 0.5 and 720x1280 gives a half-dark overlay.
		Image block = new Image(new TextureRegion(placeholder()));
		block.setColor(color);
		block.setSize(width, height);
		return block;
	}

	public static Actor createColorActor(Color color, int width, int height) {
		return createColorBlock(color, width, height);
	}

	private static Texture placeholder() {
		if (placeholder == null) {
			// White RGBA8888, so the Image colour multiplies to exactly the requested colour.
			Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pixmap.setColor(Color.WHITE);
			pixmap.fill();
			placeholder = new Texture(pixmap);
			// Once created, the texture holds its own copy of the pixels, so the pixmap can be
			// freed at once.
			pixmap.dispose();
		}
		return placeholder;
	}

	// ---- board elements ----

	/** The region name of a board element's image: {@code element/<type name>}. */
	public static String elementRegionName(ElementType type) {
		// Uses the enum constant's name, so renaming a constant changes the image file it needs.
		return "element/" + type.name();
	}

	public static TextureRegion elementRegion(ElementType type) {
		return getRegion(elementRegionName(type));
	}

	/**
	 * Gets a board element ready to be drawn: origin at its centre (scaling, rotation and the trail
	 * radius use it) and its type's image loaded.
	 */
	public static void setupElement(Element element) {
		// Align.center is turned into a fixed point from the current size, so the element needs
		// its size before this call; a later resize leaves the origin where it was.
		element.setOrigin(Align.center);
		if (element.type != null) {
			// The result is discarded: the call only makes sure the texture is loaded now rather
			// than on first draw. A null type loads nothing.
			elementRegion(element.type);
		}
	}

	public static void applyTheme(Element element) {
		setupElement(element);
	}

	// ---- placing ----

	/** Centres the actor on the stage; coordinates are converted when its parent is not the root. */
	public static void center(Actor actor, Stage stage) {
		// Without a stage there is no size to centre on, so the actor is left where it is.
		if (stage == null) {
			return;
		}
		// The stage centre, e.g. (360, 640) on a 720x1280 stage, converted into the parent's
		// coordinates when the parent is a moved group.
		Vector2 p = toParent(actor, stage, new Vector2(stage.getWidth() / 2f, stage.getHeight() / 2f));
		// Align.center makes the point the actor's centre, not its bottom-left corner.
		actor.setPosition(p.x, p.y, Align.center);
	}

	public static void centerInStage(Actor actor, Stage stage) {
		center(actor, stage);
	}

	public static void centerOnStage(Actor actor, Stage stage) {
		center(actor, stage);
	}

	public static void layoutInStage(Actor actor, Stage stage) {
		center(actor, stage);
	}

	public static void popup(Actor actor, Stage stage) {
		center(actor, stage);
	}

	public static void showDialog(Actor actor, Stage stage) {
		center(actor, stage);
	}

	public static void addToStage(Actor actor, Stage stage) {
		center(actor, stage);
	}

	/** Centres the actor on the stage it is on. */
	public static void centerDialog(Actor actor) {
		// An actor not yet added to a stage passes null and is left unmoved.
		center(actor, actor.getStage());
	}

	/** Centres the actor in the group (the stage root counts as stage-sized). */
	public static void centerIn(Actor actor, Group group) {
		if (group == null) {
			return;
		}
		// The root group may keep a zero size, so the stage size is used for it instead.
		boolean root = group.getStage() != null && group == group.getStage().getRoot();
		float w = root ? group.getStage().getWidth() : group.getWidth();
		float h = root ? group.getStage().getHeight() : group.getHeight();
		// The position is in the group's own coordinates. E.g. a 100x40 actor in a 300x200 group
		// gets its bottom-left corner at (100, 80).
		actor.setPosition(w / 2f, h / 2f, Align.center);
	}

	public static void centerInParent(Actor actor, Group group) {
		centerIn(actor, group);
	}

	/** Centres the actor in its parent. */
	public static void center(Actor actor) {
		// An actor without a parent passes null and stays put.
		centerIn(actor, actor.getParent());
	}

	public static void centerInParent(Actor actor) {
		center(actor);
	}

	public static void setupActor(Actor actor) {
		center(actor);
	}

	public static void setup(Actor actor) {
		center(actor);
	}

	public static void layoutCell(Actor actor) {
		center(actor);
	}

	public static void startAnimation(Actor actor) {
		center(actor);
	}

	public static void bindSpine(Actor actor) {
		center(actor);
	}

	/** Sets the origin to the actor's centre, so it scales and rotates around it. */
	public static void centerOrigin(Actor actor) {
		actor.setOrigin(Align.center);
	}

	public static void prepare(Actor actor) {
		centerOrigin(actor);
	}

	public static void prepareGrayBg(Actor actor) {
		centerOrigin(actor);
	}

	/** A flying item: scales around its centre and lets touches through. */
	public static void initFlyActor(Actor actor) {
		centerOrigin(actor);
		// Disabled, so the flying actor never takes touches meant for buttons under it.
		actor.setTouchable(Touchable.disabled);
	}

	/**
	 * Moves the actor against the stage edges named by align (Align.top, Align.topLeft...), margin
	 * away from them; an axis align does not name is left as it is.
	 */
	public static void align(Actor actor, Stage stage, int align, float margin) {
		if (stage == null) {
			return;
		}
		// Works in stage coordinates. The current position is lifted from the parent's space, so
		// an axis that align does not name keeps its stage value when the point is converted back.
		Vector2 p = toStage(actor, new Vector2(actor.getX(), actor.getY()));
		if (Align.isLeft(align)) {
			// Left and right exclude each other here; left wins if both bits are set.
			p.x = margin;
		} else if (Align.isRight(align)) {
			// E.g. stage 720 wide, actor 200, margin 10: x = 510.
			p.x = stage.getWidth() - actor.getWidth() - margin;
		}
		if (Align.isTop(align)) {
			// The actor's top edge lands margin below the stage top. E.g. stage 1280, actor 100,
			// margin 20 gives y = 1160.
			p.y = stage.getHeight() - actor.getHeight() - margin;
		} else if (Align.isBottom(align)) {
			p.y = margin;
		}
		// toParent converts p in place, so its return value is not needed.
		toParent(actor, stage, p);
		// Sets the bottom-left corner, unlike center.
		actor.setPosition(p.x, p.y);
	}

	public static void alignTo(Actor actor, Stage stage, int align) {
		align(actor, stage, align, 0);
	}

	public static void alignInStage(Actor actor, Stage stage, int align) {
		align(actor, stage, align, 0);
	}

	public static void layoutGroup(Actor actor, Stage stage, int align) {
		align(actor, stage, align, 0);
	}

	public static void placeActor(Actor actor, Stage stage, int align) {
		align(actor, stage, align, 0);
	}

	public static void alignToEdge(Actor actor, Stage stage, int align) {
		align(actor, stage, align, 0);
	}

	public static void placeAtBottom(Actor actor, Stage stage, int margin) {
		align(actor, stage, Align.bottom, margin);
	}

	/** Moves the actor down when its top is nearer than margin to the stage's top edge. */
	public static void adjustForBanner(Actor actor, Stage stage, int margin) {
		if (stage == null) {
			return;
		}
		// The top edge in stage coordinates. E.g. stage 1280, margin 100, top at 1250: the actor
		// moves down by 70.
		Vector2 top = toStage(actor, new Vector2(actor.getX(), actor.getY() + actor.getHeight()));
		if (top.y > stage.getHeight() - margin) {
			// The shift is measured in stage units and applied in the parent's units; the two
			// agree while the parent is not scaled.
			actor.moveBy(0, stage.getHeight() - margin - top.y);
		}
	}

	/** Places the group at the stage's bottom-left corner, so a stage-sized group covers it. */
	public static void fitToStage(Actor actor) {
		Stage stage = actor.getStage();
		if (stage == null) {
			// With no stage there is nothing to convert, so the parent's origin is used.
			actor.setPosition(0, 0);
			return;
		}
		// Stage point (0,0) in the parent's coordinates, so an offset or scrolled parent is offset
		// back.
		Vector2 p = toParent(actor, stage, new Vector2());
		actor.setPosition(p.x, p.y);
	}

	/**
	 * Adds the actors to the group in a row, gap apart with padding at both ends, centred vertically,
	 * and sizes the group to hold them.
	 */
	public static void arrangeHorizontally(Group group, float gap, float padding, Actor... actors) {
		// x walks along the row, starting after the left padding.
		float x = padding;
		float height = 0;
		// A first pass finds the tallest actor, which sets the row height and each actor's
		// vertical centring.
		for (Actor a : actors) {
			height = Math.max(height, a.getHeight());
		}
		for (int i = 0; i < actors.length; i++) {
			Actor a = actors[i];
			// E.g. row height 80 and an actor 40 tall: y = 20.
			a.setPosition(x, (height - a.getHeight()) / 2f);
			group.addActor(a);
			// The gap is added only between actors. E.g. two 50-wide actors, gap 10, padding 5: x
			// ends at 5+50+10+50 = 115, and the group is 120 wide.
			x += a.getWidth() + (i < actors.length - 1 ? gap : 0);
		}
		// With no actors the group becomes 2*padding wide and 0 tall.
		group.setSize(x + padding, height);
	}

	public static void layoutHorizontal(Group group, float gap, float padding, Actor... actors) {
		arrangeHorizontally(group, gap, padding, actors);
	}

	public static void layoutRow(Group group, float gap, float padding, Actor... actors) {
		arrangeHorizontally(group, gap, padding, actors);
	}

	/** A vertical list: no horizontal scrolling, overscroll as the game's other lists. */
	public static void setupScrollPane(ScrollPane pane) {
		// The first flag disables horizontal scrolling; the second keeps vertical scrolling on.
		pane.setScrollingDisabled(true, false);
		// Allows 20 px of overscroll that springs back at between 30 and 200 px per second.
		pane.setupOverscroll(20, 30, 200);
		// Lays the pane out now, so its scroll limits are set before the first draw.
		pane.layout();
	}

	private static Vector2 toStage(Actor actor, Vector2 local) {
		Group parent = actor.getParent();
		// Without a parent, local coordinates are taken as stage coordinates.
		// localToStageCoordinates changes the passed vector and returns it.
		return parent != null ? parent.localToStageCoordinates(local) : local;
	}

	private static Vector2 toParent(Actor actor, Stage stage, Vector2 stagePoint) {
		Group parent = actor.getParent();
		// No conversion happens when the parent is the root or belongs to another stage; the point
		// is then used as is. Otherwise stageToLocalCoordinates changes stagePoint in place.
		if (parent != null && parent != stage.getRoot() && parent.getStage() == stage) {
			parent.stageToLocalCoordinates(stagePoint);
		}
		return stagePoint;
	}
}
