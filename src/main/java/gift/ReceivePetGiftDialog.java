/*
 * Shows up to six pet gifts, each food or soap, in image slots img1 to img6, plus a countdown to
 * the next gift while fewer than six are waiting. refreshGifts pulls the current gifts from
 * PetSystemStore and aligns the countdown start. act calls it again once the four-hour wait runs
 * out. Clicking the claim button adds one count per gift to the saved pet state, stores the new
 * receive time, and after one second calls refreshGifts through ReceivePetGiftDialogRefresher.
 * That call re-enables the button.
 */
package gift;

import app.dialog.BaseDialog2;

import app.pet.PetSystemStore;
import app.screenui.ConsentDialogBuilder;
import app.screenui.ViewBinder;

import cn.lorrolix.petsystem.enums.FoodType;
import cn.lorrolix.petsystem.enums.SoapType;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import java.util.List;
import java.util.Map;

import app.petgift.PetGifts;

import app.widget.ActorButton;

import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

public class ReceivePetGiftDialog extends BaseDialog2 {
	public ViewBinder ui = new ViewBinder(1);
	public PetGifts giftData;
	/**
	 * Start of the current four-hour wait, set in refreshGifts.
	 */
	public long lastGiftTime;

	@Override
	public void act(float delta) {
		super.act(delta);
		
		// The countdown runs only while fewer than six gifts are shown; six means the box is full.
		if(giftData.items.size()<6){
			long receiveGiftInterval = 4*60*60*1000l;
			// Milliseconds left until the next gift, measured from lastGiftTime.
			long waitTime = receiveGiftInterval-(System.currentTimeMillis()-lastGiftTime);
			
			// Once the wait is over, gifts are reloaded from the store, which also resets
			// lastGiftTime.
			if(waitTime<=0){
				refreshGifts();
			}
			
			if(giftData.items.size()<6){
				// Example: a waitTime of 3,723,000 ms gives remaining = 3723, minute = 62, h = 1,
				// m = 2, s = 3, and the label shows "01:02:03".
				int remaining = (int) (waitTime/1000);
				int minute = remaining / 60;
				int h = minute / 60;
				int s = remaining%60;
				int m = minute%60;
				
				String t = (h<10?"0":"")+h+":"+(m<10?"0":"")+m+":"+(s<10?"0":"")+s;
				ui.mainLabel.setText(t);
			}			
		}

	}

	public ReceivePetGiftDialog() {
		super(true);
	}
	
	@Override
	public void bindUI() {
		UiBinder.bind(this, "ui/dialog/receive_pet_gift_dialog.xml");
		ui.bindActors(this);
	}
	
	@Override
	public void bindEvents() {
		((ActorButton)ui.fourthGroup).addListener(new ClickListener(){
			@Override
			public void clicked (InputEvent event, float x, float y) {
				SoundPlayer.play("game/sound.receive.gifts");
				
				((ActorButton)ui.fourthGroup).setTouchable(Touchable.disabled);
				
				// Only visible slots get the pop-and-shrink animation; empty slots were hidden by
				// refreshGifts.
				for(int i=1;i<=6;i++){
					Actor image = findActor("img"+i);
					if(image!=null && image.isVisible()){
						image.addAction(Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.2f),Actions.delay(0.2f),Actions.scaleTo(0, 0, 0.2f)));
					}
				}
				
				
				// record food/soap into pet user state.
				PetSystemStore store = PetSystemStore.getInstance();
				PetGifts giftData = ReceivePetGiftDialog.this.giftData;
				
				// The gift counts are held in maps reached through decrButton for food and
				// incrButton for soap, keyed by each type's code.
				ConsentDialogBuilder state = store.loadPetSystemState();
				 
				List<Object> gifts = giftData.items;
				if (gifts.size() > 0) {
					
					for (Object gift : gifts) {
						if (gift instanceof FoodType) {
							String type = ((FoodType) gift).code;
							// A missing key counts as 0, so the first gift of a type stores 1 and
							// each repeat adds 1.
							Integer co = (Integer) ((Map) state.decrButton).get(type);
							if (co == null) {
								co = 0;
							}
							co++;
							((Map) state.decrButton).put(type, co);
						} else if (gift instanceof SoapType) {
							String type = ((SoapType) gift).code;
							Integer co = (Integer) ((Map) state.incrButton).get(type);
							if (co == null) {
								co = 0;
							}
							co++;
							((Map) state.incrButton).put(type, co);
						}
					}
					
					// The state is saved only when at least one gift was present; with no gifts,
					// only the delayed refresh below runs.
					store.savePetSystemState(state);
					
					long lastReceiveGiftTime = System.currentTimeMillis();
					
					// With fewer than six gifts, the running timer's phase is kept. If the stored
					// time was 9 hours ago, used is 1 hour, so the next gift is 3 hours away. With
					// six gifts, the timer restarts from now.
					if(gifts.size()<6){
						long receiveGiftInterval = 4*60*60*1000l;//4 hours;
						long lastReceiveGiftTime2 = PrefsUtil.getLong((Preferences) store.delegate, "lastReceiveGiftTime", 0l);
						// A stored value of 0 is treated as now, which makes used 0.
						if(lastReceiveGiftTime2==0){
							lastReceiveGiftTime2 = System.currentTimeMillis();
						}
						long used = (System.currentTimeMillis()-lastReceiveGiftTime2)%receiveGiftInterval;
						lastReceiveGiftTime = System.currentTimeMillis()-used;
					} 

					// The pending-gift string is cleared and the receive time is stored in the
					// same preferences object.
					PrefsUtil.putString((Preferences) store.delegate, "needReceiveGifts", "", false);
					PrefsUtil.putLong((Preferences) store.delegate, "lastReceiveGiftTime", lastReceiveGiftTime, true);
				}	
				
				
				// The one-second delay lets the claim animation finish before the slots are
				// refilled and the button is re-enabled.
				addAction(Actions.sequence(Actions.delay(1.0f),Actions.run(new ReceivePetGiftDialogRefresher(ReceivePetGiftDialog.this))));				
				
			}
			
		});
	}

	@Override
	public void initUI() {
		refreshGifts();
	}

	/**
	 * Rebuilds every slot and the countdown from the store. It is called from initUI, from act
	 * when the wait ends, and after a claim.
	 */
	public final void refreshGifts() {
		giftData = PetSystemStore.getInstance().receiveGifts();
		
		long receiveGiftInterval =  4*60*60*1000l;//4 hours
		// lastGiftTime snaps to the most recent four-hour boundary counted from lastReceiveTime.
		// For example, 9 hours since then gives elapsed = 1 hour, so the countdown shows 3 hours.
		long elapsed = (System.currentTimeMillis()-giftData.lastReceiveTime)%receiveGiftInterval;
		lastGiftTime = System.currentTimeMillis()-elapsed;
		
		List<Object> gifts = giftData.items;
		// Slot numbers start at 1, so gift i-1 goes into img i.
		for (int i = 1; i <= gifts.size(); i++) {
			Object gift = gifts.get(i-1);

			String imgName = null;
			if (gift instanceof FoodType) {
				imgName = ((FoodType) gift).imageName;
			}  else if (gift instanceof SoapType) {
				imgName = ((SoapType) gift).imageName;
			} 
			
			// Gifts that are neither food nor soap leave their slot untouched.
			if(imgName!=null){
				Image image = (Image)findActor("img" + i);
				
				if(image!=null){
					image.setDrawable(UiUtil.getDrawable(imgName));
					image.setVisible(true);						
					image.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.2f),Actions.scaleTo(1, 1, 0.2f)));					
				}
			}
		}

		// Slots after the last gift are hidden, e.g. 2 gifts hide img3 to img6.
		if(gifts.size()<6){
			for(int i=gifts.size()+1;i<=6;i++){
				Actor image = findActor("img"+i);
				if(image!=null){
					image.setVisible(false);
				}
			}			
		}

		((ActorButton)ui.fourthGroup).setTouchable(Touchable.enabled);
		((ActorButton)ui.fourthGroup).setVisible(gifts.size()>0);

		// Below six gifts the countdown box is shown; at six, the full-box label replaces it.
		if(gifts.size()<6){
			ui.boxGroup.setVisible(true);
			((Label)ui.fullInfoLabel).setVisible(false);				
		}else{
			ui.boxGroup.setVisible(false);
			((Label)ui.fullInfoLabel).setVisible(true);				
		}
	}
	

}
