/*
 * Lays out an icon above a centred white caption, inside a group sized to fit both.
 */
package app.scene;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

import app.util.UiBinder;
import app.util.UiUtil;

/**
 * A marker of the build panel: an icon with a caption under it.
 */
public class BuildMenu extends Group {
	public final Image icon;
	public final Label label;

	public BuildMenu(String iconRegion, String text, float size) {
		icon = UiUtil.createImage(iconRegion);
		label = new Label(text, new Label.LabelStyle(UiBinder.font(), Color.WHITE));
		label.setAlignment(Align.center);
		// The caption's preferred height sets the layout. With size 80 and a 20 px caption, the
		// icon sits at y 20, the label at y 0, and the group is 80 × 100.
		float h = label.getPrefHeight();
		icon.setBounds(0, h, size, size);
		label.setBounds(0, 0, size, h);
		setSize(size, size + h);
		addActor(icon);
		addActor(label);
	}
}
