/*
 * Binds a shop item's actors from a content group in one of two layouts chosen by mode at
 * construction. Both layouts fill the same six fields, so callers read coinsLabel, buyButton and
 * the others without knowing the layout.
 */
package app.screenui;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.widget.ActorButton;

public class ShopItemViews {
	public final int mode;

	public Label coinsLabel;
	public ActorButton buyButton;
	public Label tagLabel;
	public Group tagGroup;
	public Image mainImage;
	public Image avatar;

	public ShopItemViews(int mode) {
		this.mode = mode;
	}

	public void bindActors(Group contentGroup) {
		switch (mode) {
		case 0 :
			coinsLabel = (Label) contentGroup.findActor("coinsLabel");
			buyButton = (ActorButton) contentGroup.findActor("buy");
			tagLabel = (Label) contentGroup.findActor("tagLabel");
			tagGroup = (Group) contentGroup.findActor("tagGroup");
			mainImage = (Image) contentGroup.findActor("img");
			avatar = (Image) contentGroup.findActor("tagBg");
			break;

		// In this layout, coinsLabel holds infoLabel and tagLabel holds origPriceLabel, while
		// mainImage and avatar hold the close and loading images. A missing actor leaves its field
		// null, and an actor of another type throws ClassCastException at the cast.
		default :
			buyButton = (ActorButton) contentGroup.findActor("buy");
			coinsLabel = (Label) contentGroup.findActor("infoLabel");
			tagLabel = (Label) contentGroup.findActor("origPriceLabel");
			tagGroup = (Group) contentGroup.findActor("tagGroup");
			mainImage = (Image) contentGroup.findActor("close");
			avatar = (Image) contentGroup.findActor("loading");
		}
	}
}
