/*
 * Runs as the coin dialog's onClose and animates the food dialog back in.
 */
package gift;

public class FoodBuyDialogRefresher implements Runnable {
	public final FoodBuyDialog dialog;

	public FoodBuyDialogRefresher(FoodBuyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		
		
		dialog.animateIn();
		
	}
}
