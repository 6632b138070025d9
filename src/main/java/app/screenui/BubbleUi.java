/*
 * Holds fields only: nothing here binds them, so every field stays null until NeedMoreBubbleDialog
 * assigns it.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.widget.ActorButton;

/** The actors of need_more_bubble_dialog.xml, which NeedMoreBubbleDialog looks up itself. */
public class BubbleUi {
	public ActorButton add3Button, add5Button, add10Button, add10BtnFree;
	public Group add3Group, add5Group, add10Group;
	public Image add5Coin, add10Coin;
	public ImageButton closeButton;
}
