/*
 * Plain holder of public references for a result screen. It mixes groups, labels, images, image
 * buttons, two PanelLoader widgets and the SpineActor next and gift actors. The declared types
 * decide how each field is used: reSelectButton and menuButton are Image actors, and
 * containerImage is an ImageButton.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widget.PanelLoader;
import app.spine.SpineActor;

public class ResultViews {

	public Group rootGroup;
	public SpineActor nextButton;
	public Label worldLabel;
	public Group bottomGroup;
	public Group coinGroup;
	public Group starGroup;
	public Image reSelectButton;
	public Image menuButton;
	public ImageButton containerImage;
	public ImageButton actionButton;
	public PanelLoader containerImages;
	public Label progressLabel;
	public Group leftGroup;
	public Group centerGroup;
	public Group rightGroup;
	public Image leftImage;
	public Image okImage;
	public ImageButton leftButton;
	public ImageButton rightButton;
	public PanelLoader progressBar;
	public SpineActor gift;
}

