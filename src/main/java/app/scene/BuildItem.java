/*
 * Base for build dialogs that expose their price icon through cell, so other code can fly stars to
 * it; subclasses set cell.actor when they bind their UI.
 */
package app.scene;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.dialog.BaseDialog;

/**
 * A dialog that shows what a build step costs; cell.actor is the price icon (an Image) the stars
 * fly to when the step is paid.
 */
public abstract class BuildItem extends BaseDialog {
	/** Holds the price icon. */
	public static class Cell {
		public Actor actor;
	}

	/**
	 * Created empty: actor stays null until a subclass sets it, as BuildPopup.bindUI does.
	 */
	public final Cell cell = new Cell();

	public BuildItem(boolean showGrayBg) {
		super(showGrayBg);
	}
}
