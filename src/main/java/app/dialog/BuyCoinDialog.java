/*
 * Builds the coin shop dialog. initUI reads the user state and fills a vertically scrolling table
 * with one row per coin pack, from coins6 down to coins1. When the passed level is at least 14 and
 * enough saving coins are stored, it puts a saving-coin offer row above them. Pressing a row's buy
 * button greys and disables that button, shows the loading image, blocks closing, and asks the
 * billing service to purchase. The billing callback is posted back to the render thread, where
 * onPurchaseResult either flies coins to the second widget's target or shows a warning; a failed
 * purchase also clears the loading state.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.DelegatingWrapper;
import app.UserStore;
import app.scene.MessageFactory;
import app.screenui.ActorRegistry;
import app.screenui.RoomViews;
import app.screenui.ShopItemViews;
import app.effect.CoinFlyTask;
import app.effect.CoinFlyTask;
import app.util.CoinSplitUtil;
import app.util.UiBinder;
import app.util.UiUtil;
import app.widget.ActorButton;
import app.widget.DayCellBase;

import java.text.NumberFormat;
import java.util.List;

/**
 * 购买金币Dialog
 */
public class BuyCoinDialog extends AnimatedDialog{
	/**
	 * Views bound from the dialog XML. roomGroup hosts the scroll pane, and remindImage is the
	 * loading indicator shown while a purchase is pending.
	 */
	public RoomViews ui = new RoomViews(0);
	/**
	 * Set only when the saving-coin offer row is added. A successful offer purchase removes the
	 * row and sets this back to null.
	 */
	public BuyCoinLine savingCoinLine;
	
	public BuyCoinDialog(boolean canClose) {
		super(canClose);
	}
	/**
	 * Undoes the loading state set by startPurchase: it hides the indicator and lets the dialog
	 * close again. Both purchase callbacks call it only on failure.
	 */
	public static void resetLoading(BuyCoinDialog dialog) {
		dialog.ui.remindImage.setVisible(false);
		dialog.closeEnabled = true;
	}
	/**
	 * Runs on the render thread. On success it starts a coin-fly animation from the centre of the
	 * given actor to the second widget's target, with one flying coin per chunk returned by
	 * CoinSplitUtil for the bought count, and shows a success message. On failure it shows only a
	 * warning.
	 */
	public static void onPurchaseResult(BuyCoinDialog dialog,LorroLixCallback.CallbackData callbackData, int coins, Actor actor) {
		if(callbackData.result){
			// Centre of the actor in stage coordinates; for example, a 100x80 image gives the
			// local point (50,40), which is then mapped to the stage.
			Vector2 source = actor.localToStageCoordinates(new Vector2(actor.getWidth()/2,actor.getHeight()/2));
			Vector2 target = dialog.secondWidget.getTargetPosition();
			List<Integer>split = CoinSplitUtil.split(coins);
			CoinFlyTask coinFly = new CoinFlyTask(split.size());
			coinFly.duration = 0.1f;
			coinFly.delay = 0.3f;
			coinFly.from = source;
			coinFly.to = target;
			coinFly.listener = new NullSafeCoinCallback(dialog,split);
			coinFly.onFinish = new DelayedFinishTask(dialog);
			dialog.getStage().addActor(coinFly);
			coinFly.start();
			MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_buy_succeed")).show(dialog.getStage());
		}else{
			MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_buy_failed")).showWarning(dialog.getStage());
		}
	}
	@Override
	public void setOnClose(Runnable onClose) {
		this.onClose = onClose;
	}
	@Override
	public void bindUI() {
		// initUI reads ui.roomGroup and ui.remindImage, so the XML must be bound before initUI
		// runs.
		UiBinder.bindXml(this, "ui/dialog/buy_coin_dialog.xml");
		ui.bindActors(this);
	}

	@Override
	public void initUI() {
		//read user
		UserStore.getInstance().readUserState();
		
		Table table = new Table();
		
		ScrollPane scrollPane = new ScrollPane(table);
		// Horizontal scrolling is off and vertical scrolling is on, so the rows stack in one
		// column that scrolls when it is taller than roomGroup.
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(ui.roomGroup.getWidth(), ui.roomGroup.getHeight());
		scrollPane.setPosition(0, 0);
		
		ui.roomGroup.addActor(scrollPane);
		
		
		BuyCoinLine line1 = new BuyCoinLine(BuyCoinType.coins1);
		BuyCoinLine line2 = new BuyCoinLine(BuyCoinType.coins2);
		BuyCoinLine line3 = new BuyCoinLine(BuyCoinType.coins3);
		BuyCoinLine line4 = new BuyCoinLine(BuyCoinType.coins4);
		BuyCoinLine line5 = new BuyCoinLine(BuyCoinType.coins5);
		BuyCoinLine line6 = new BuyCoinLine(BuyCoinType.coins6);

		//add 1st: saving coin offer from level 14 on
		boolean showPreferential = UserStore.getInstance().getPassLevel() >= 14;
		if (showPreferential) {
			int savingCoins = UserStore.getInstance().getSavingCoins();
			BuyCoinType savingCoin = BuyCoinType.savingCoin;
			// The offer row appears only when the stored saving coins reach the pack's own count;
			// for example, a count of 500 needs at least 500 saved.
			if(savingCoins>=savingCoin.count){
				table.row();
				// Kept in the field so that a successful offer purchase can remove this row from
				// the table.
				savingCoinLine = new SavingCoinLine(savingCoin);
				table.add(savingCoinLine);
			}
		}
		
		//add 2nd
		table.row();
		table.add(line6);
		
		table.row();
		table.add(line5);
		
		table.row();
		table.add(line4);
		
		table.row();
		table.add(line3);
		
		table.row();
		table.add(line2);
		
		table.row();
		table.add(line1);
		
		
		this.initWidgets(false,false,true,false,false,false);
		this.animateIn();
	}
	
	/**
	 * One purchasable pack row. The constructor copies the pack's product id, image, count and
	 * price, then builds the row through the overridable bindUI and initUI.
	 */
	public class BuyCoinLine extends DayCellBase{
		public BuyCoinType coinType;
		public ShopItemViews ui;
		public String produceId;
		public String imageName;
		public int count;
		public String priceText;
		
		public BuyCoinLine(BuyCoinType coinType) {
			this.coinType = coinType;
			this.produceId = coinType.produceId;
			this.imageName = coinType.imageName;
			this.count = coinType.count;
			// Fallback price text built from the pack's own price. It is replaced by the billing
			// service's price string when that service exists and returns one for the product id.
			this.priceText = "$"+coinType.price;
			if(LorroLix.billingService!=null){
				if(LorroLix.billingService.getPrice(coinType.produceId)!=null){
					this.priceText = LorroLix.billingService.getPrice(coinType.produceId);
				}
			}
			// bindUI and initUI are overridable, so a SavingCoinLine runs its own versions here,
			// before its own field initializers have run.
			bindUI();
			initUI();
		}
		public void bindUI() {
			UiBinder.bindTemplate(this,"buyCoinLine");
		}
		public void initUI() {
			ui = new ShopItemViews(0);
			ui.bindActors(this);
			
			ui.mainImage.setDrawable(UiUtil.getDrawable(imageName));
			
			NumberFormat nf = NumberFormat.getIntegerInstance();
			ui.coinsLabel.setText(nf.format(count));
			
			ui.buyButton.label.setText(priceText);
			// popular takes priority over best when a pack has both flags; a pack with neither
			// flag has its tag hidden.
			if(coinType.popular){
				ui.tagGroup.setVisible(true);
				ui.tagLabel.setText(LorroLix.localization.getString("vstring/label_most_popular"));
			}else if(coinType.best){
				ui.tagGroup.setVisible(true);
				ui.tagLabel.setText(LorroLix.localization.getString("vstring/label_best_deal"));
			}else{
				ui.tagGroup.setVisible(false);
			}
			
			ui.buyButton.addListener(new BuyCoinClickListener(this));
		}
		/**
		 * Locks the button and the dialog, then requests the purchase. The callback's work is
		 * posted through Gdx.app.postRunnable before it touches any actor, and that work
		 * re-enables the button and reports the result.
		 */
		public void startPurchase() {
			LorroLixCallback cb = new LorroLixCallback(){
				@Override
				public void callback(LorroLixCallback.CallbackData callbackData) {
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							ui.buyButton.image.setColor(Color.WHITE);
							ui.buyButton.setTouchable(Touchable.enabled);
							onPurchaseResult(BuyCoinDialog.this,callbackData,count	,ui.mainImage);
							if(!callbackData.result){
								resetLoading(BuyCoinDialog.this);
							}
						}
					});
				}
			};
			ui.buyButton.image.setColor(Color.LIGHT_GRAY);
			ui.buyButton.setTouchable(Touchable.disabled);

			BuyCoinDialog.this.ui.remindImage.setVisible(true);
			BuyCoinDialog.this.closeEnabled = false;
			if(LorroLix.billingService!=null){
				LorroLix.billingService.purchase(produceId,cb);
			}
		}

	}
	/**
	 * Discounted offer row built from the buySavingCoinLine template. It adds a countdown label
	 * and an original-price label through the ui2 registry.
	 */
	public class SavingCoinLine extends BuyCoinLine{
		public ActorRegistry ui2;

		public String priceText2;
		
		public SavingCoinLine(BuyCoinType coinType) {
			super(coinType);
		}
		@Override
		public void startPurchase() {
			LorroLixCallback cb = new LorroLixCallback(){
				@Override
				public void callback(LorroLixCallback.CallbackData callbackData) {
					Gdx.app.postRunnable(new Runnable() {
						public void run() {
							((ActorButton) ui2.buyButton).image.setColor(Color.WHITE);
							((ActorButton) ui2.buyButton).setTouchable(Touchable.enabled);
							// On success the stored saving coins are reset to 0 and the row is
							// removed, so the offer cannot be bought again in this dialog. The
							// null check skips the removal if it has already happened.
							onPurchaseResult(BuyCoinDialog.this,callbackData,count,(Image) ui2.coinImage);
							if(callbackData.result){
								if(savingCoinLine!=null){
									UserStore.getInstance().setSavingCoins(0);
									savingCoinLine.remove();
									savingCoinLine = null;
								}
							}else{
								resetLoading(BuyCoinDialog.this);
							}
						}
					});
				}
			};
			((ActorButton) ui2.buyButton).image.setColor(Color.LIGHT_GRAY);
			((ActorButton) ui2.buyButton).setTouchable(Touchable.disabled);
			
			BuyCoinDialog.this.ui.remindImage.setVisible(true);
			BuyCoinDialog.this.closeEnabled = false;
			if(LorroLix.billingService!=null){
				LorroLix.billingService.purchase(produceId,cb);
			}
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			((Label) ui2.timeLabel).setText(DelegatingWrapper.getInstance().getPreferentialCountdown());
		}
		@Override
		public void bindUI() {
			UiBinder.bindTemplate(this,"buySavingCoinLine");
		}
		@Override
		public void initUI() {
			// super.initUI binds the shared views and adds the buy listener; ui2 then binds the
			// extra actors from this row's template.
			super.initUI();
			ui2 = new ActorRegistry(1);
			ui2.bindActors(this);
			
			// The original-price text is origPrice as a dollar string, unless billing returns a
			// price for the coins3 product id.
			priceText2 = "$"+BuyCoinType.savingCoin.origPrice;
			if(LorroLix.billingService!=null){
				if(LorroLix.billingService.getPrice(BuyCoinType.coins3.produceId)!=null){
					priceText2 = LorroLix.billingService.getPrice(BuyCoinType.coins3.produceId);
				}
			}
			
			((Label) ui2.origPriceLabel).setText(priceText2);
		}
	}
}
