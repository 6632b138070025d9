/*
 * Lets the player buy a chosen quantity of one soap type with coins, or get one by watching a
 * rewarded ad. initUI sets the image, price and button layout, and bindEvents wires the plus,
 * minus, buy and ad buttons around the shared quantity and unitPrice. When coins fall short, this
 * dialog animates out and hosts a BuyCoinDialog. That dialog's onClose, SoapBuyDialogRefresher,
 * animates this dialog back in with the quantity kept. A paid purchase and a rewarded ad both
 * finish with closeDialog(onComplete).
 */
package gift;

import app.AdManager;
import app.SocialSync;
import app.UserStore;
import app.dialog.AnimatedDialog;
import app.dialog.BuyCoinDialog;
import app.pet.PetSystemStore;
import i2.LabelUtil;
import app.scene.MessageFactory;
import app.screenui.ConsentDialogBuilder;

import cn.lorrolix.petsystem.enums.SoapType;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import i2.LabelUtil;

import app.widget.ActorButton;

import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

public class SoapBuyDialog extends AnimatedDialog {
	public Runnable onComplete;
	public ConsentDialogBuilder ui = new ConsentDialogBuilder(0);
	
	public SoapType soap;
	/**
	 * Always overwritten with the soap's price in the constructor.
	 */
	public int unitPrice = 200;

	/**
	 * Button positions from the UI file, kept so initUI can restore them when an ad is ready.
	 */
	public float buyButtonX;
	public float buyButtonY;

	public float adButtonX;
	public float adButtonY;

	
	/**
	 * Selected amount. It starts at 1 and never goes below 1 through the minus button.
	 */
	public int quantity = 1;

	public SoapBuyDialog(SoapType soap) {
		super(true);
		this.soap = soap;
		unitPrice = soap.price;
		quantity = 1;
	}
	
	@Override
	public void bindUI() {
		UiBinder.bind(this, "ui/dialog/buy_food_or_soap_dialog.xml");
		ui.bindActors(this);
	}
	
	@Override
	public void bindEvents() {
		((ImageButton)ui.decrButton).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x,float y) {
				SoundPlayer.play("common/sound.button.click");
				
				// At 1 the click changes nothing but the sound. Otherwise the total is updated,
				// e.g. from 4 to 3 at 150 each shows 450.
				if(quantity>1){
					quantity--;
					LabelUtil.setText(new StringBuilder(""), quantity, (Label)ui.numLabel);	
					
					((ActorButton)ui.buyButton).label.setText(""+quantity*unitPrice);
				}
				
				super.clicked(event, x, y);
			}
		});
		((ImageButton)ui.incrButton).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x,float y) {
				SoundPlayer.play("common/sound.button.click");
				
				// Unbounded increase; the buy label shows quantity × unitPrice.
				quantity++;
				LabelUtil.setText(new StringBuilder(""), quantity, (Label)ui.numLabel);
				
				((ActorButton)ui.buyButton).label.setText(""+quantity*unitPrice);
				
				super.clicked(event, x, y);
			}
		});
		((ActorButton)ui.buyButton).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x,float y) {

				// The whole total must be covered by the balance. For example, 500 coins for 3 at
				// 200 fails, because 500 < 600.
				if(UserStore.getInstance().getCoins()>=quantity*unitPrice){
					SoundPlayer.play("common/sound.buy.success");	
					
					UserStore.getInstance().spendCoins(quantity*unitPrice);
					PetSystemStore.getInstance().addSoap(soap, quantity);
					
					// Widgets are disposed, then the success message is shown on the stage.
					disposeWidgets();
					MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_buy_succeed")).show(getStage()); 
					
					SocialSync.submitUserStats();
					
					((ActorButton)ui.buyButton).clearListeners();
					
					// The buy listeners were removed just before this, so repeated clicks in the
					// 0.2-second window do not buy again.
					addAction(Actions.delay(0.2f, Actions.run(new Runnable(){
						@Override
						public void run() {
							closeDialog(onComplete);
						}
					})));
					
					
				}else{
					SoundPlayer.play("common/sound.button.click");
					// The dialog hides and centres the coin dialog within its own bounds as a
					// child.
					animateOut();
					
					BuyCoinDialog buyCoinDialog = new BuyCoinDialog(false);
					buyCoinDialog.show2();
					// Closing the coin dialog brings this one back with the same quantity.
					buyCoinDialog.onClose = new SoapBuyDialogRefresher(SoapBuyDialog.this);
					buyCoinDialog.setPosition(getWidth()/2-buyCoinDialog.getWidth()/2, getHeight()/2-buyCoinDialog.getHeight()/2);
					addActor(buyCoinDialog);
				}
				
				super.clicked(event, x, y);
			}
		});	
		
		((ActorButton)ui.watchAdButton).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x,float y) {
				SoundPlayer.play("common/sound.button.click");
				
				// The ad is shown only if ready at click time; otherwise nothing happens beyond
				// the click sound.
				SoapAdCallback callback = new SoapAdCallback(SoapBuyDialog.this);
				
				if (AdManager.isAdReady()){
					AdManager.showRewardedAd(callback);
				}
			}
		});		

	}
	
	@Override
	public void initUI() {

		
		LabelUtil.setText(new StringBuilder(), quantity, "", (Label)ui.numLabel);			
		((Image)ui.imageView).setDrawable(UiUtil.getDrawable(soap.imageName));
		
		((ActorButton)ui.buyButton).label.setText(""+unitPrice);
		
		// Captured before repositioning, so these stay the layout values from the UI file.
		buyButtonX = ((ActorButton)ui.buyButton).getX();
		buyButtonY = ((ActorButton)ui.buyButton).getY();
		
		adButtonX = ((ActorButton)ui.watchAdButton).getX();
		adButtonY = ((ActorButton)ui.watchAdButton).getY();
		
		initWidgets(false, false, true, false, false, false);
		animateIn();
		
		// Ad readiness is checked only once, here. Without an ad, the ad button is hidden and the
		// buy button is centred horizontally at its original y.
		if (!AdManager.isAdReady()){
			((ActorButton)ui.buyButton).setVisible(true);
			((ActorButton)ui.watchAdButton).setVisible(false);	
			((ActorButton)ui.buyButton).setPosition(getWidth()/2-((ActorButton)ui.buyButton).getWidth()/2, buyButtonY);
		}else{
			((ActorButton)ui.buyButton).setVisible(true);
			((ActorButton)ui.watchAdButton).setVisible(true);
			
			((ActorButton)ui.buyButton).setPosition(buyButtonX, buyButtonY);
			((ActorButton)ui.watchAdButton).setPosition(adButtonX, adButtonY);
		}		
		
	}
	


}
