/*
 * Shows a purchase dialog for one booster type, where the player picks a quantity with minus and
 * plus buttons and pays that quantity times the type's price in coins. A successful buy deducts
 * the coins, adds the boosters, shows a message, syncs user stats and closes the dialog after a
 * short delay, passing onFinish. With too few coins it animates out and opens a BuyCoinDialog as a
 * child, whose close runs a RefreshTask on this dialog. bindUI must run before bindEvents and
 * initUI, since both cast actors bound into ui.
 */
package app.dialog;

import cn.lorrolix.entities.BoosterType;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

import app.SocialSync;
import app.UserStore;
import i2.LabelUtil;
import app.scene.MessageFactory;
import app.screenui.ActorRegistry;
import i2.LabelUtil;
import app.widget.ActorButton;
import app.spine.SpineActor;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

/**
 * 购买增益道具对话框
 */
public class BuyBoosterDialog extends AnimatedDialog {
    public ActorRegistry ui = new ActorRegistry(2);
    public int price = 200;
    public int count = 1;
    public BoosterType boosterType;

    public Runnable onFinish;

    public BuyBoosterDialog(BoosterType boosterType) {
        super(true);
        this.boosterType = boosterType;
        // The unit price comes from the booster type and replaces the 200 field default, and the
        // quantity always starts at 1.
        price = boosterType.price;
        count = 1;
    }

    @Override
    public void bindUI() {
        UiBinder.bindXml(this, "ui/dialog/buy_booster_dialog.xml");
        ui.bindActors(this);
    }

    @Override
    public void bindEvents() {
        ((ImageButton)ui.minusButton).addListener(new ClickListener(){//减少
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // The count never drops below 1, and at 1 the click only plays the sound. The
                // price label shows the total, e.g. a unit price of 200 and a count of 3 gives
                // 600.
                if(count > 1){
                    count --;
                    LabelUtil.setText(new StringBuilder(), count, (Label) ui.countLabel);
                    ((ActorButton)ui.buyButton).priceLabel.setText("" + (count * price));
                }
                super.clicked(event, x, y);
            }
        });
        ((ImageButton)ui.plusButton).addListener(new ClickListener(){//增加
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // The count has no upper limit here, and each step refreshes both the count label
                // and the total.
                count ++;
                LabelUtil.setText(new StringBuilder(), count, (Label) ui.countLabel);
                ((ActorButton)ui.buyButton).priceLabel.setText("" + (count * price));
                super.clicked(event, x, y);
            }
        });
        ((ActorButton)ui.buyButton).addListener(new ClickListener(){//购买
            @Override
            public void clicked(InputEvent event, float x, float y) {

                int coins = UserStore.getInstance().getCoins();
                // The total is recomputed from the current count, so the amount checked matches
                // the one the price label shows.
                if(coins >= count * price){
                    SoundPlayer.play("common/sound.buy.success");
                    UserStore.getInstance().spendCoins(count * price);
                    UserStore.getInstance().addBooster(boosterType, count);
                    disposeWidgets();
                    MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_buy_succeed")).show(BuyBoosterDialog.this.getStage());

                    SocialSync.submitUserStats();
                    ((ActorButton)ui.buyButton).clearListeners();

                    addAction(Actions.delay(0.2f, Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog(onFinish);
                        }
                    })));

                }else{
                    SoundPlayer.play("common/sound.button.click");
                    // Not enough coins: the coin dialog is added inside this dialog and centred
                    // within its bounds, and its onClose runs RefreshTask on this dialog.
                    animateOut();
                    BuyCoinDialog buyCoinDialog = new BuyCoinDialog(false);
                    buyCoinDialog.show2();
                    buyCoinDialog.onClose = new RefreshTask(BuyBoosterDialog.this);
                    buyCoinDialog.setPosition(getWidth()/2 - buyCoinDialog.getWidth()/2, getHeight()/2-buyCoinDialog.getHeight()/2);
                    addActor(buyCoinDialog);
                }
                super.clicked(event, x, y);
            }
        });
    }

    @Override
    public void initUI() {
        ((Label)ui.titleLabel).setText(LorroLix.localization.getString(boosterType.name));
        ((Label)ui.descLabel).setText(LorroLix.localization.getString(boosterType.desc));
        LabelUtil.setText(new StringBuilder(), count, "", (Label) ui.countLabel);//数量
        // Booster介绍动画
        String animationName = "help/helpBoosterBomb";
        if(boosterType == BoosterType.boosterVertical){
            animationName = "help/helpBoosterVertical";
        }else if(boosterType == BoosterType.boosterHorizontal){
            animationName = "help/helpBoosterHorizontal";
        }
        SpineActor helpSpine = new SpineActor(animationName, 0.7f);
        helpSpine.setAnimation("help", true);
        ((Group)ui.helpGroup).addActor(helpSpine);
        UiUtil.centerInParent(helpSpine);
        ((ActorButton)ui.buyButton).priceLabel.setText("" + price);
        initWidgets(false, false, true, false, true, false);
        animateIn();
    }
}
