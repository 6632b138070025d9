/*
 * Runnable that reloads the gift dialog by calling refreshGifts after a claim's delay.
 */
package gift;

public class ReceivePetGiftDialogRefresher implements Runnable {
	public final ReceivePetGiftDialog dialog;	
	public ReceivePetGiftDialogRefresher(ReceivePetGiftDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {		
		dialog.refreshGifts();		
	}
}
