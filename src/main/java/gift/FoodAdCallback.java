/*
 * Handles the result of a rewarded ad started from a FoodBuyDialog. The result is processed
 * through Gdx.app.postRunnable, so the store and actor changes happen on the libGDX render thread.
 */
package gift;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.pet.PetSystemStore;
import app.scene.MessageFactory;

public class FoodAdCallback implements LorroLixCallback {
	public final FoodBuyDialog dialog;

	public FoodAdCallback(FoodBuyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void callback(CallbackData callbackData) {
		Gdx.app.postRunnable(new Runnable(){
			@Override
			public void run() {
				// A completed ad grants exactly one unit of the dialog's food, whatever quantity
				// is selected. The dialog then closes after 0.2 seconds and passes on onComplete.
				if (callbackData.result) {
					
					PetSystemStore.getInstance().addFood(dialog.food, 1);
					
					dialog.addAction(Actions.delay(0.2f, Actions.run(new Runnable(){
						@Override
						public void run() {
							dialog.closeDialog(dialog.onComplete);
						}
					})));
					
					
				} else {
					// On failure, the callback's message key is localized and shown as an error,
					// and the dialog stays open.
					MessageFactory.createMessage(LorroLix.localization.getString(callbackData.msg)).showError(dialog.getStage());
				}				
			}});
	}
}
