/*
 * A card that shows the stored count of one soap type. Its tap opens a buy dialog only while none
 * is left, and the dialog calls refresh when it completes or closes. refresh alone reads the store
 * into count and the label. The constructor calls it last, so the tap check sees a real value.
 * consume just rereads the store and leaves it unchanged.
 */
package app.dress;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.pet.PetSystemStore;
import app.screenui.TaskHolder;
import app.util.UiBinder;
import app.util.UiUtil;
import cn.lorrolix.petsystem.enums.SoapType;
import gift.SoapBuyDialog;

/**
 * A soap card (template "soapItem": img Image, numLabel Label, bound as TaskHolder mode 1) showing how
 * many the player has. Rubbed over the pet it makes soap bubbles; tapped while none is left it opens
 * the SoapBuyDialog.
 */
public class SoapItem extends DraggableItem {
	public final SoapType soapType;
	/** primary: the img Image, secondary: the numLabel Label. */
	public final TaskHolder views = new TaskHolder(1);
	/**
	 * Last value read from the store; only refresh sets it, and the tap handler uses it.
	 */
	public int count;

	public SoapItem(SoapType soapType) {
		this.soapType = soapType;
		// the pet screen's guides (guides.xml) find the card by its code
		setName(soapType.code);
		UiBinder.bind(this, "soapItem");
		// Runs after UiBinder.bind, since the template must exist for its children to be found.
		views.bindViews(this);
		setImage(views.primary, soapType.imageName);
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// With soap left, or while the card is off the stage, a tap does nothing here.
				if (count <= 0 && getStage() != null) {
					SoapBuyDialog dialog = new SoapBuyDialog(SoapItem.this.soapType);
					dialog.show2();
					// Rereading on both callbacks keeps the label right after a purchase or after
					// a plain close.
					dialog.onComplete = SoapItem.this::refresh;
					dialog.onClose = SoapItem.this::refresh;
					getStage().addActor(dialog);
					UiUtil.setupActor(dialog);
				}
			}
		});
		refresh();
	}

	@Override
	public void refresh() {
		count = PetSystemStore.getInstance().getSoapCount(soapType);
		setText(views.secondary, count);
	}

	/** Shows one less after a wash (Pet.bathe takes it from the store). */
	public void consume() {
		refresh();
	}

	@Override
	public Actor createDragActor() {
		// The drag copy takes the size of the bound img actor.
		return dragImage(soapType.imageName, views.primary);
	}
}
