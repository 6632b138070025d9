/*
 * Close handler for a gift reward dialog. It runs the optional callback first, then updates the
 * success dialog according to how many gifts have been opened.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;

import app.AdManager;
import app.widget.ActorButton;

public class GiftDialogUpdater implements Runnable{
	
	public final SuccessGiftsDialog dialog;
	public final Runnable callback;
	
	public GiftDialogUpdater(SuccessGiftsDialog dialog, Runnable callback) {
		super();
		this.dialog = dialog;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		if(callback!=null){
			callback.run();
		}
		
		// Three gifts opened: waiting is turned off, the ad icon and info are hidden, and the
		// titleLabel button is moved up 100 units and shown.
		if(dialog.giftIndex>=3){
			dialog.waiting = false;
			dialog.ui.icon1.setVisible(false);
			((Group) dialog.ui.infoLabel).setVisible(false);
			
			((ActorButton) dialog.ui.titleLabel).moveBy(0, 100);
			((ActorButton) dialog.ui.titleLabel).setVisible(true);
		}else{
			// Fewer than three opened: setting waiting lets act() toggle the ad icon. The
			// titleLabel button appears after 1 second when an ad is ready, and at once otherwise.
			dialog.waiting = true;
			dialog.ui.mainLabel.setText(LorroLix.localization.getString("vstring/label_open_another"));
			dialog.ui.mainLabel.setX(dialog.ui.mainLabel.getParent().getWidth()/2-dialog.ui.mainLabel.getWidth()/2+25);
			
			float delay = AdManager.isAdReady()?1:0;
			((ActorButton) dialog.ui.titleLabel).addAction(Actions.delay(delay,Actions.visible(true)));
		}

	}
	

}
