/*
 * A group holding one image that starts at the image's own size and stretches the image to fill
 * the group whenever the group is resized.
 */
package app.controller;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.util.UiUtil;

/**
 * The level map's lucky-pack button, which flies across the screen now and then: a group holding
 * the pack image, sized with the group. The layout may give it more children.
 */
public class UiController extends Group {
	public final Image image;

	public UiController() {
		image = UiUtil.createImage("interface/luckyPack");
		addActor(image);
		// Resizing the group from zero calls sizeChanged, which sets the image to this same size.
		setSize(image.getWidth(), image.getHeight());
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
		// For example, resizing the group to 120x80 makes the image 120x80; other children are not
		// resized.
		image.setSize(getWidth(), getHeight());
	}
}
