/*
 * Plain holder for a SpineActor action button and an icon image, with no logic of its own.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.spine.SpineActor;

public class IconViews {

	public SpineActor actionButton;
	public Image iconImage;

}
