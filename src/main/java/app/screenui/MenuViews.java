/*
 * Plain holder of public references to a menu screen's actors. It holds layout groups, image
 * buttons for share, sound, music, settings, rank, help, back, close and gift, a play button,
 * title and logo images, and a PanelLoader menu button. It has no lookup or behavior, and every
 * field starts null.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.widget.ActorButton;
import app.widget.PanelLoader;

public class MenuViews {
	public Group topGroup;
	public ActorButton playButton;
	public Group leftDownGroup;
	public Group contentGroup;
	public ImageButton shareButton;
	public ImageButton soundButton;
	public ImageButton musicButton;
	public ImageButton settingsButton;
	public ImageButton rankButton;
	public Group iconGroup;
	public ImageButton helpButton;
	public Group bottomGroup;
	public Group leftGroup;
	public Image title;
	public ImageButton backButton;
	public ImageButton closeButton;
	public ImageButton giftButton;
	public PanelLoader menuButton;
	public Group centerGroup;
	public Group overlayGroup;
	public Group levelGroup;
	public Group roleGroup;
	public Group headerGroup;
	public Group footerGroup;
	public Image logoImage;
}

