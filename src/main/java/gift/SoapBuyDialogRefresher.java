/*
 * Runs as the coin dialog's onClose and animates the soap dialog back in.
 */
package gift;

public class SoapBuyDialogRefresher implements Runnable {
	public final SoapBuyDialog dialog;	
	public SoapBuyDialogRefresher(SoapBuyDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		
		
		dialog.animateIn();
		
	}
}
