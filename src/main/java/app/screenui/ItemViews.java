/*
 * Plain holder of public actor references for an item view: two buttons, groups, header images,
 * labels and a help button. It has no constructor logic or lookup, so each field stays null until
 * assigned.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widget.ActorButton;

public class ItemViews {
	public ActorButton uiButton;
	public ActorButton videoButton;
	public Group buildGroup;
	public Group bottomGroup;
	public Group wishGroup;
	public Image headerBg1;
	public Image headerBg2;
	public Label priceLabel;
	public Label timeLabel;
	public Label scoreLabel;
	public ImageButton helpButton;
}
