/*
 * Plain holder of public references for a panel screen: groups, labels, images and two SpineActor
 * buttons. It has no methods, so each field stays null until assigned.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.spine.SpineActor;

public class PanelViews {

	public Group contentGroup;
	public SpineActor button;
	public Image headerBg2;
	public Label awardProgressLabel;
	public Image double02Mark;
	public Group double01Label;
	public Label workshopLabel;
	public Image double02Label;
	public Group buildGroup;
	public Image headerBg23;
	public Image double01Mark;
	public Label titleLabel;
	public Label descLabel;
	public Group helpGroup;
	public Group footerGroup;
	public Image portraitImage;
	public Image bgImage;
	public Image frameImage;
	public Image badgeImage;
	public Image overlayImage;
	public SpineActor actionButton;
}

