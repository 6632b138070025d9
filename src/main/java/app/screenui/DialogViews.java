/*
 * Holds the actors of one of two dialog layouts, chosen by mode at construction and read by name
 * from a content group in bindActors. Some fields are typed Object because the two layouts store
 * different actor types in them.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widget.ActorButton;

public class DialogViews {
	/**
	 * 0 selects the layout with build, finish and VIP groups; every other value selects the level
	 * layout with stars and a watch-ad button.
	 */
	public final int mode;

	public Label warnLabel;
	public Label widthSlider;
	public Object close;
	public Object imgLoading;
	public Group heart3;
	public Group heart1;
	public Group heart2;
	public Image checkInImages;
	public Image containerImage;
	public Image readBar;
	public Object wPackLabel;
	public ActorButton yPackLabel;

	public DialogViews(int mode) {
		this.mode = mode;
	}

	/**
	 * Fields are filled by position in the layout, not by matching names. In mode 0, warnLabel
	 * gets timeLabel and heart3 gets buildGroup; in the default layout, checkInImages,
	 * containerImage and readBar get star1 to star3. A missing actor leaves its field null.
	 */
	public void bindActors(Group contentGroup) {
		switch (mode) {
		case 0 :
			warnLabel = (Label) contentGroup.findActor("timeLabel");
			widthSlider = (Label) contentGroup.findActor("nameLabel");
			// close holds a Label in mode 0 and a Group otherwise. imgLoading and wPackLabel also
			// change type, so callers must cast according to mode.
			close = (Label) contentGroup.findActor("priceLabel");
			imgLoading = (Label) contentGroup.findActor("vipLabel");
			heart3 = (Group) contentGroup.findActor("buildGroup");
			heart1 = (Group) contentGroup.findActor("finishGroup");
			heart2 = (Group) contentGroup.findActor("vipGroup");
			checkInImages = (Image) contentGroup.findActor("buildBg");
			containerImage = (Image) contentGroup.findActor("buildOk");
			readBar = (Image) contentGroup.findActor("coin");
			wPackLabel = (Image) contentGroup.findActor("vip");
			yPackLabel = (ActorButton) contentGroup.findActor("ok");
			break;

		default :
			warnLabel = (Label) contentGroup.findActor("levelLabel");
			widthSlider = (Label) contentGroup.findActor("targetDescLabel");
			heart3 = (Group) contentGroup.findActor("descGroup");
			heart1 = (Group) contentGroup.findActor("partnerGroup");
			heart2 = (Group) contentGroup.findActor("starGroup");
			close = (Group) contentGroup.findActor("watchAdGroup");
			checkInImages = (Image) contentGroup.findActor("star1");
			containerImage = (Image) contentGroup.findActor("star2");
			readBar = (Image) contentGroup.findActor("star3");
			imgLoading = (ImageButton) contentGroup.findActor("close");
			yPackLabel = (ActorButton) contentGroup.findActor("play");
			wPackLabel = (ActorButton) contentGroup.findActor("watchAd");
		}
	}
}
