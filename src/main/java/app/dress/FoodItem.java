/*
 * A card that shows the stored count of one food type. When tapped with none left, it opens a buy
 * dialog that rereads the count when it completes or closes. refresh is the only place that reads
 * the store and updates the label. The constructor calls refresh last, so count is set before any
 * tap. consume only rereads the store and never changes it.
 */
package app.dress;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.pet.PetSystemStore;
import app.screenui.TaskHolder;
import app.util.UiBinder;
import app.util.UiUtil;
import cn.lorrolix.petsystem.enums.FoodType;
import gift.FoodBuyDialog;

/**
 * A food card (template "foodItem": img Image, numLabel Label, bound as TaskHolder mode 1) showing how
 * many the player has. Dragged onto the pet it is eaten; tapped while none is left it opens the
 * FoodBuyDialog.
 */
public class FoodItem extends DraggableItem {
	public final FoodType foodType;
	/** primary: the img Image, secondary: the numLabel Label. */
	public final TaskHolder views = new TaskHolder(1);
	/**
	 * Cached copy of the store count, set only by refresh; the tap handler reads it.
	 */
	public int count;

	public FoodItem(FoodType foodType) {
		this.foodType = foodType;
		// the pet screen's guides (guides.xml) find the card by its code
		setName(foodType.code);
		UiBinder.bind(this, "foodItem");
		// Must come after UiBinder.bind, which creates the children it looks up.
		views.bindViews(this);
		setImage(views.primary, foodType.imageName);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A stage is needed to add the dialog; when the count is above zero, a tap does
				// nothing here.
				if (count <= 0 && getStage() != null) {
					FoodBuyDialog dialog = new FoodBuyDialog(FoodItem.this.foodType);
					dialog.show2();
					// Both callbacks reread the store, so the label is right whether the purchase
					// went through or the dialog was just closed.
					dialog.onComplete = FoodItem.this::refresh;
					dialog.onClose = FoodItem.this::refresh;
					getStage().addActor(dialog);
					UiUtil.setupActor(dialog);
				}
			}
		});
		refresh();
	}

	@Override
	public void refresh() {
		count = PetSystemStore.getInstance().getFoodCount(foodType);
		setText(views.secondary, count);
	}

	/** Shows one less after the pet has eaten (Pet.feed takes it from the store). */
	public void consume() {
		refresh();
	}

	@Override
	public Actor createDragActor() {
		// The drag copy takes the size of the bound img actor.
		return dragImage(foodType.imageName, views.primary);
	}
}
