/*
 * A modal VIP subscription dialog offering weekly, monthly and yearly plans. loadData fills the
 * price strings, first from BuyCoinType defaults and then from the billing service wherever it has
 * a store price. initUI finds the layout actors and writes those prices into the labels, so
 * loadData must run first. A tap on a plan calls buy, which shows the loading image, sets
 * processing and starts the store purchase with a PurchaseCallback. While processing is true,
 * every click handler and the close button return early. Ads are off while the dialog is open and
 * are re-enabled when it closes.
 */
package app.dialog;

import app.AdManager;
import app.UserStore;
import app.billing.BillingServiceImpl;
import app.user.GameUser;
import app.screenui.StatsViews;
import app.service.BillingService;
import app.util.ConfigHolder;
import v4.Logger;
import app.util.SoundPlayer;
import v4.StringUtil;
import app.util.UiBinder;
import app.util.UiUtil;
import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.frame.GameHolder;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

public class VipDialog extends BaseDialog {
	/**
	 * Holds the actors found in initUI under generic field names. bindEvents and PurchaseCallback
	 * both reach the UI through it, so initUI must run before either of them.
	 */
	public StatsViews vipUi;
	public String weeklyPrice;
    public String monthlyPrice;
    public String yearlyPrice;
    /**
     * Both fields start from the monthly and yearly defaults, but loadData overwrites them with
     * the store prices of coins4 and coins6.
     */
    public String monthlyOrigPrice;
    public String yearlyOrigPrice;
    
    /**
     * Read in loadData; PurchaseCallback checks it to decide whether to push the VIP state to the
     * server.
     */
    public GameUser gameUser;
    
    /**
     * Filled by setOnClose and passed to closeDialog by the close button handler.
     */
    public Runnable closeCallback;
    
    /**
     * Set to true by buy and back to false only by PurchaseCallback once the billing result has
     * been applied.
     */
    public boolean processing = false;
    
	public VipDialog() {
		super(true);
		// Hides ads and, if a screen is current, its banner background while the dialog is open;
		// closeDialog reverses both.
		AdManager.setAdsEnabled(false);
		AdManager.setAdsEnabled(false);
		if(GameHolder.get().getCurrScreen()!=null){
			GameHolder.get().getCurrScreen().setShowBannerBg(false);
		}
	}
	
	public static void buy(VipDialog dialog, BuyCoinType type) {
		Logger.d("buy() - type=" + type);
		PurchaseCallback purchaseCallback = new PurchaseCallback(dialog);
		// Shows the loading image and sets processing before the purchase starts, so taps made
		// during the store flow are ignored.
		dialog.vipUi.leftImage.setVisible(true);
		dialog.processing = true;
		BillingService billingService = LorroLix.billingService;
		if(billingService != null) {
			String produceId = type.produceId;
			BillingServiceImpl billing = (BillingServiceImpl) billingService;
			// This log prints the callback already registered, before it is replaced on the next
			// line.
			Logger.d("launchSubscriptionPurchaseFlow() - productId=" + produceId + ",callback=" + billing.purchaseCallback);
			// The callback is stored on the shared billing instance and replaces any earlier one,
			// so the result goes to whichever dialog called buy last.
			billing.purchaseCallback = purchaseCallback;
			billing.startPurchase(produceId);
		}
	}
	
	@Override
	public void bindUI() {
		UiBinder.bind(this, "ui/dialog/buy_vip_dialog.xml");
	}

	@Override
	public void bindCloseButton() {
		// Closing is blocked while a purchase is in progress; otherwise it plays the click sound
		// and passes the stored closeCallback.
		addClickListener(closeButton, new Runnable(){
			@Override
			public void run() {
				//处理中不要关闭购买对话框
				if(processing) {
					return;
				}
				SoundPlayer.play("common/sound.button.click");
				closeDialog(closeCallback);
			}});
	}
	
	@Override
    public void bindEvents() {
		// rightImage is the "week" actor, so this buys the weekly plan; leftButton is "month" and
		// rightButton is "year".
		vipUi.rightImage.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				//处理中不要点击
				if(processing) {
					return;
				}
				SoundPlayer.play("common/sound.button.click");
				VipDialog.buy(VipDialog.this, BuyCoinType.weekly);
			}});
    	vipUi.leftButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				//处理中不要点击
				if(processing) {
					return;
				}
				SoundPlayer.play("common/sound.button.click");
				VipDialog.buy(VipDialog.this, BuyCoinType.monthly);
			}});
    	vipUi.rightButton.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				//处理中不要点击
				if(processing) {
					return;
				}
				SoundPlayer.play("common/sound.button.click");
				VipDialog.buy(VipDialog.this, BuyCoinType.yearly);
			}});
    	// subtitleLabel is the "termsOfUse" actor and titleLabel is "privacyPolicy". Each opens
    	// its config URL only when that value is non-empty.
    	vipUi.subtitleLabel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				//处理中不要点击
				if(processing) {
					return;
				}
				SoundPlayer.play("common/sound.button.click");
				String termsUrl = ConfigHolder.getInstance().values.get("terms_of_use_url");
			    if(StringUtil.isNotEmpty(termsUrl)) {
			        Gdx.net.openURI(termsUrl);
			    }
			}});
    	vipUi.titleLabel.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				//处理中不要点击
				if(processing) {
					return;
				}
				SoundPlayer.play("common/sound.button.click");
				String privacyUrl = ConfigHolder.getInstance().values.get("privacy_policy_url");
				if(StringUtil.isNotEmpty(privacyUrl)) {
				    Gdx.net.openURI(privacyUrl);
				}
			}});
    }
	
	@Override
	public void closeDialog(Runnable closeCallback) {
		// Runs the base close, then re-enables ads. The banner background comes back only when
		// AdManager reports that ads have not been removed.
		super.closeDialog(closeCallback);
		AdManager.setAdsEnabled(true);
		if(GameHolder.get().getCurrScreen()!=null){
			GameHolder.get().getCurrScreen().setShowBannerBg(!AdManager.isAdRemoved());
		}
	}
	
	@Override
	public void loadData() {
	    gameUser = UserStore.getInstance().readUserState();
		// Default prices are the raw BuyCoinType values with "$" in front; for example, a price of
		// 4.99 becomes "$4.99".
		weeklyPrice = "$" + BuyCoinType.weekly.price;
		monthlyPrice = "$" + BuyCoinType.monthly.price;
		yearlyPrice = "$" + BuyCoinType.yearly.price;
		monthlyOrigPrice = "$" + BuyCoinType.monthly.origPrice;
		yearlyOrigPrice = "$" + BuyCoinType.yearly.origPrice;
		
		// A store price replaces the default only when getPrice returns non-null, so any product
		// the store has not reported keeps its "$" default.
		if(LorroLix.billingService != null) {
		    if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.weekly.produceId) != null) {
		        weeklyPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.weekly.produceId);
		    }
		    if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.monthly.produceId) != null) {
		        monthlyPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.monthly.produceId);
		    }
		    if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.yearly.produceId) != null) {
		        yearlyPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.yearly.produceId);
		    }
		    if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins4.produceId) != null) {
		    	monthlyOrigPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins4.produceId);
		    }
		    if(((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins6.produceId) != null) {
		    	yearlyOrigPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins6.produceId);
		    }
		}
	}
	
	@Override
	public void setOnClose(Runnable closeCallback) {
		this.closeCallback = closeCallback;
	}
	
	@Override
    public void initUI() {
	    // Maps layout actor names onto the generic vipUi fields; for example, "loading" becomes
	    // leftImage and "buttonGroup" becomes leftGroup.
	    vipUi = new StatsViews();
	    vipUi.titleLabel = findActor("privacyPolicy");
	    vipUi.subtitleLabel = findActor("termsOfUse");
	    vipUi.leftButton = findActor("month");
	    vipUi.rightButton = findActor("year");
	    vipUi.priceLabel = findActor("descLabel");
	    vipUi.originalPriceLabel = findActor("monthOrigLabel");
	    vipUi.discountLabel = findActor("yearOrigLabel");
	    Group bottomGroup = findActor("bottomGroup");
        vipUi.leftGroup = findActor("buttonGroup");
        vipUi.centerGroup = findActor("descGroup");
        vipUi.rightGroup = findActor("infoGroup");
        Group monthGroup = findActor("monthGroup");
        Group restoreGroup = findActor("restoreGroup");
        Group resultGroup = findActor("resultGroup");
        Group weekGroup = findActor("weekGroup");
        Group yearGroup = findActor("yearGroup");
        vipUi.leftImage = findActor("loading");
        vipUi.rightImage = findActor("week");
        ImageButton closeBtn = findActor("close");
        Label infoLabel = findActor("infoLabel");
        Label iosWeekInfoLabel = findActor("iosWeekInfoLabel");
        vipUi.valueLabel = findActor("lb_removeAd");
        Label restorePurchasesLabel = findActor("restorePurchases");
        Label tryForFreeLabel = findActor("tryForFreeLabel");
        vipUi.extraLabel = findActor("weekInfoLabel");
        
        // markupEnabled lives on the BitmapFont's shared data, so it applies to every label drawn
        // with that same font, not just this one.
        vipUi.valueLabel.getStyle().font.getData().markupEnabled = true;
        
        vipUi.originalPriceLabel.setText(monthlyOrigPrice);
        vipUi.discountLabel.setText(yearlyOrigPrice);
        vipUi.extraLabel.setText(LorroLix.localization.format("vstring/vip_free_tial", weeklyPrice));
        // Each plan button shows its localized plan name, a space, and the price chosen in
        // loadData.
        vipUi.leftButton.textLabel.setText(LorroLix.localization.getString("vstring/vip_1_month") + " " + monthlyPrice);
        vipUi.rightButton.textLabel.setText(LorroLix.localization.getString("vstring/vip_1_year") + " " + yearlyPrice);
        
        String subDesc = ConfigHolder.getInstance().values.get("sub_description");
        // Fills {0} to {3} with the weekly, monthly and yearly prices and the store name. For
        // example, "{0} per week on {3}" on Android becomes "$4.99 per week on Google" when
        // weeklyPrice is "$4.99".
        subDesc = subDesc.replace("{0}", weeklyPrice).replace("{1}", monthlyPrice).replace("{2}", yearlyPrice)
                .replace("{3}", LorroLix.platform == LorroLix.Platform.ios? "iTunes": "Google");      //this replaces store here 
        vipUi.priceLabel.setText(subDesc);
        // Wraps the description in a group sized to the label and centres it there. The group then
        // goes into a ScrollPane sized to centerGroup, so text taller than that area scrolls.
        Group group = new Group();
        group.setSize(vipUi.priceLabel.getWidth(), vipUi.priceLabel.getHeight());
        group.addActor(vipUi.priceLabel);
        vipUi.priceLabel.setPosition(group.getWidth()/2, group.getHeight()/2, Align.center);
        ScrollPane scrollPane = new ScrollPane(group);
        // Horizontal scrolling is off and only vertical overscroll is allowed. setupOverscroll
        // takes distance 20, minimum speed 30 and maximum speed 200.
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setOverscroll(false, true);
        scrollPane.setupOverscroll(20, 30, 200);
        scrollPane.setSize(vipUi.centerGroup.getWidth(), vipUi.centerGroup.getHeight());
        vipUi.centerGroup.addActor(scrollPane);
        
        showBannerAd(getStage());
    }
	
	public void showBannerAd(Stage stage) {
		UiUtil.adjustForBanner(closeButton, stage, 18);
	}

}
