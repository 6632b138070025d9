/*
 * Shows the beginner pack offer and starts its purchase. loadData fills the two price texts and
 * the fixed reward list, and initUI binds the views and writes those texts, so loadData must run
 * before initUI. A buy click locks the dialog by setting purchasing and clearing closeEnabled, and
 * the close button ignores clicks while purchasing is set. BuySuccessTask clears both flags again.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.billing.BillingServiceImpl;
import app.screenui.ShopItemViews;
import app.service.BillingService;
import app.config.RewardEntry;
import app.util.SoundPlayer;
import app.util.UiBinder;

public class BeginnerPackDialog extends AnimatedDialog {
    public static final int DEFAULT_INDEX = 0;

    public ShopItemViews view = new ShopItemViews(1);
    public List<RewardEntry> rewards;
    public String priceText;
    public String origPriceText;
    public boolean purchasing = false;

    public BeginnerPackDialog(){
        super(true);
    }

    @Override
    public void bindUI(){
        UiBinder.loadLayout(this,"ui/dialog/buy_beginner_pack_dialog.xml");
    }

    @Override
    public void bindCloseButton(){
        closeButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // While a purchase is pending the click does nothing, so the dialog cannot be
                // closed before the result arrives.
                if(purchasing){
                    return;
                }
                SoundPlayer.playEffect("common/sound.button.click");
                closeDialog(onClose);
            }
        });
    }

    @Override
    public void bindEvents(){
        view.buyButton.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.playEffect("common/sound.button.click");
                BeginnerPackCallback callback = new BeginnerPackCallback(BeginnerPackDialog.this);

                // The button is greyed and disabled so a second purchase cannot start while the
                // first is pending, and the loading image is shown during the wait.

                view.buyButton.background.setColor(Color.LIGHT_GRAY);
                view.buyButton.setTouchable(Touchable.disabled);
                view.avatar.setVisible(true);

                // These two flags form the lock that BuySuccessTask later releases; closeEnabled
                // is inherited from the parent dialog.
                purchasing = true;
                closeEnabled = false;

                BillingService bs = LorroLix.billingService;
                // The purchase is only requested when a billing service exists, using the product
                // id of the beginnerPack entry.
                if(bs != null){
                    String productId = BuyCoinType.beginnerPack.produceId;
                    ((BillingServiceImpl) bs).purchase(productId, callback);
                }
            }
        });
    }

    public void loadData(){
        BuyCoinType type = BuyCoinType.beginnerPack;
        // This is the fallback price built from the local table, e.g. a price of 4.99 gives
        // "$4.99"; it is replaced by the store's price string whenever getPrice returns one.
        priceText = "$"+type.price;
        BillingService bs = LorroLix.billingService;
        if(bs != null) {
            String token = type.produceId;
            if(((BillingServiceImpl) bs).getPrice(token)!=null) {
                priceText = ((BillingServiceImpl) LorroLix.billingService).getPrice(type.produceId);
            }
        }
        // The original price for the tag label follows the same fallback rule but reads the coins2
        // entry, not the beginner pack.
        type = BuyCoinType.coins2;
        origPriceText = "$"+type.origPrice;
        bs = LorroLix.billingService;
        if(bs != null) {
            String token = type.produceId;
            if(((BillingServiceImpl) bs).getPrice(token)!=null) {
                origPriceText = ((BillingServiceImpl) LorroLix.billingService).getPrice(type.produceId);
            }
        }

        // These are the fixed contents of the pack: 2000 coins, two of each booster and one
        // 60-minute unlimited-life reward. Each call replaces the rewards field.
        List<RewardEntry> rewards = new ArrayList<RewardEntry>();
        rewards.add(new RewardEntry(RewardType.coin,2000));
        rewards.add(new RewardEntry(RewardType.boosterA,2));
        rewards.add(new RewardEntry(RewardType.boosterB,2));
        rewards.add(new RewardEntry(RewardType.boosterC,2));
        rewards.add(new RewardEntry(RewardType.unlimitedLife60Min,1));
        this.rewards = rewards;
    }

    @Override
    public void initUI(){
        view.bindActors(this);
        //refresh ui
        view.buyButton.label.setText(priceText);
        view.tagLabel.setText(origPriceText);
        // The buyer count is 50000 plus one for every whole minute elapsed since a fixed parsed
        // instant, e.g. 1440 minutes later it reads 51440. If parsing fails, the base of 50000
        // stays.
        int buyers = 50000;
        try {
            SimpleDateFormat f =new SimpleDateFormat("yyyy-MM-dd mm:hh:ss");
            Date d = f.parse("2019-08-01 00:00:00");
            buyers += (int)((System.currentTimeMillis() - d.getTime())/60000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        view.coinsLabel.setText(LorroLix.localization.format("vstring/label_people_choice",""+buyers));

        //animation
        slideDistance = 30;
        initWidgets(false,false,true,false,true,false);
        animateIn();
    }


}
