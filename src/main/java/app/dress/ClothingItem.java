/*
 * Builds a clothing card from its template and binds the card's children through an
 * AdDialogBuilder, whose field names are reused for this card's views. It then fills the picture
 * and price from the clothing type. setState records the state and shows exactly one of three
 * markers for it, so assign the state through setState to keep the card in step.
 */
package app.dress;

import com.badlogic.gdx.scenes.scene2d.Actor;

import app.screenui.AdDialogBuilder;
import app.util.UiBinder;
import cn.lorrolix.petsystem.enums.ClothingState;
import cn.lorrolix.petsystem.enums.ClothingType;

/**
 * A clothing card (template "clothingItem", bound as AdDialogBuilder mode 1: priceLabbel Label,
 * priceGroup Group, bg Image, img Image, own Image, using Image). Its state shows as the price (not
 * owned), the owned mark or the wearing mark; DressScreen handles the taps.
 */
public class ClothingItem extends DraggableItem {
	public final ClothingType clothingType;
	/**
	 * Starts as notOwn; the constructor applies it, so a new card shows its price.
	 */
	public ClothingState state = ClothingState.notOwn;
	/**
	 * owner: price label, resolved: price group, entries: picture, closeButton: owned mark,
	 * confirmButton: wearing mark.
	 */
	public final AdDialogBuilder views = new AdDialogBuilder(1);

	public ClothingItem(ClothingType clothingType) {
		this.clothingType = clothingType;
		// the pet screen's guides (guides.xml) find the card by its code
		setName(clothingType.code);
		// The template must be built before bindActors can find its children.
		UiBinder.bind(this, "clothingItem");
		views.bindActors(this);
		setImage(views.entries, clothingType.imageName);
		setText(views.owner, clothingType.price);
		setState(state);
	}

	/**
	 * Each of the three views is visible only for its own state; any view missing from the
	 * template is skipped.
	 */
	public void setState(ClothingState state) {
		this.state = state;
		show(views.resolved, state == ClothingState.notOwn);
		show(views.closeButton, state == ClothingState.own);
		show(views.confirmButton, state == ClothingState.wearing);
	}

	@Override
	public Actor createDragActor() {
		// The drag copy takes the picture actor's size.
		return dragImage(clothingType.imageName, views.entries);
	}
}
