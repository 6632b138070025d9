/*
 * Base for dress cards. Subclasses bind their template and pass the bound actors as plain Objects
 * to the static helpers. The helpers act only when the object has the expected type, so a missing
 * (null) child is skipped without error. refresh does nothing here; cards that show stored data
 * override it.
 */
package app.dress;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.util.UiUtil;

/**
 * A card in one of DressScreen's item rows (food, clothing, soap), bound from its template. DressScreen
 * drags a copy of the card's picture (createDragActor) onto the pet.
 */
public abstract class DraggableItem extends Group {

	/** A copy of the item's picture for dragging: not touchable, scaled around its centre. */
	public abstract Actor createDragActor();

	/** Shows the stored count or state again. */
	public void refresh() {
	}

	/**
	 * Builds a new Image of the region. When shown is an Actor, the copy takes its size; otherwise
	 * the copy keeps the drawable's natural size.
	 */
	protected static Actor dragImage(String region, Object shown) {
		Image image = UiUtil.createImage(region);
		if (shown instanceof Actor) {
			image.setSize(((Actor) shown).getWidth(), ((Actor) shown).getHeight());
		}
		// A centre origin makes later scale actions grow or shrink the copy around its middle.
		image.setOrigin(Align.center);
		// Keeps the dragged copy from catching touches meant for the actors under it.
		image.setTouchable(Touchable.disabled);
		return image;
	}

	/** Sets the picture of a bound Image; a missing actor is skipped. */
	protected static void setImage(Object image, String region) {
		if (image instanceof Image) {
			((Image) image).setDrawable(UiUtil.getDrawable(region));
		}
	}

	/** Sets the text of a bound Label; a missing actor is skipped. */
	protected static void setText(Object label, Object text) {
		// String.valueOf turns an int count into its digits, and a null text into "null".
		if (label instanceof Label) {
			((Label) label).setText(String.valueOf(text));
		}
	}

	/**
	 * Does nothing for null or for objects that are not actors.
	 */
	protected static void show(Object actor, boolean visible) {
		if (actor instanceof Actor) {
			((Actor) actor).setVisible(visible);
		}
	}
}
