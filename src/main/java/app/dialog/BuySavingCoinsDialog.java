/*
 * Sells the saving-coin pot as an in-app purchase. The constructor picks the display prices from
 * the billing service, or falls back to BuyCoinType constants. initUI fills the layout that bindUI
 * loads, and act swaps the full and not-full groups each frame based on the coins snapshot. A buy
 * click locks the dialog through the buying and closeEnabled flags and starts the purchase. On
 * success it launches ten staggered coin actors whose CoinAddRunnable steps move the pot's coins
 * into the second widget, and the last step clears coins and unlocks the dialog.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.util.CoinSplitUtil;
import app.UserStore;
import app.DelegatingWrapper;
import app.screenui.ActorRegistry;
import app.scene.MessageFactory;
import app.billing.BillingServiceImpl;
import saving.SavingCoinPanel;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import app.widget.ActorButton;

public class BuySavingCoinsDialog extends AnimatedDialog {

    /**
     * Holds the layout's actors; fields such as buyButton or fullGroup can only be cast and used
     * after initUI calls view.bindTo(this).
     */
    public ActorRegistry view = new ActorRegistry(3);

    public SavingCoinPanel coinPanel;

    /**
     * True from the buy click until the purchase fails or the last coin step finishes; while it is
     * set, further clicks return at once, so one tap cannot start two payments.
     */
    public boolean buying = false;
    public String price, origPrice;

    /**
     * Snapshot of the pot's coins taken when the dialog is built; act compares it with
     * BuyCoinType.savingCoin.count, and CoinAddRunnable sets it to 0 after the last coin so the
     * not-full group shows again.
     */
    public int coins = UserStore.getInstance().getSavingCoins();

    public BuySavingCoinsDialog() {
        super(true);
        // Uses the configured dollar price unless the billing service reports a store-formatted
        // price for the savingCoin product.
        price = "$" + BuyCoinType.savingCoin.price;
        if (LorroLix.billingService != null && ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.savingCoin.produceId) != null) {
            price = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.savingCoin.produceId);
        }

        // The original-price label takes the coins3 product's store price when billing returns
        // one, otherwise savingCoin.origPrice with a dollar sign.
        origPrice = "$" + BuyCoinType.savingCoin.origPrice;
        if (LorroLix.billingService != null && ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId) != null) {
            origPrice = ((BillingServiceImpl) LorroLix.billingService).getPrice(BuyCoinType.coins3.produceId);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Runs every frame, so while the pot counts as full the countdown text is refreshed
        // continuously; e.g. if count were 1000, coins of 1000 or more show the full group and
        // coins of 999 show the not-full group.
        if (coins >= BuyCoinType.savingCoin.count) {//表示已经够了
            ((Group) view.fullGroup).setVisible(true);
            ((Group) view.notFullGroup).setVisible(false);
            ((Label) view.countdownLabel).setText(DelegatingWrapper.getInstance().getPreferentialCountdown());
        } else {
            ((Group) view.fullGroup).setVisible(false);
            ((Group) view.notFullGroup).setVisible(true);
        }
    }

    @Override
    public void bindUI() {
        UiBinder.load(this, "ui/dialog/buy_saving_coins_dialog.xml");
    }

    @Override
    public void bindEvents() {
        ((ActorButton) view.buyButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                //正在操作中，防止用户快速点击按钮导致多次支付
                if (buying) {
                    return;
                }
                SoundPlayer.play("common/sound.button.click");

                LorroLixCallback callback = new LorroLixCallback() {

                    @Override
                    public void callback(final CallbackData callbackData) {
                        // The billing callback may arrive off the render thread, so every actor
                        // change is posted to run on the libGDX application thread.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                //恢复按钮在正常状态
                                ((ActorButton) view.buyButton).image.setColor(Color.WHITE);
                                ((ActorButton) view.buyButton).setTouchable(Touchable.enabled);


                                // On success buying stays true and closing stays disabled; the
                                // reset happens in CoinAddRunnable when the step-9 coin finishes.
                                if (callbackData.result) {
                                    //显示飞金币动画，这里只是特效，真正更新用户存钱罐金币在CoinAddRunnable.run方法里
                                    int count = BuyCoinType.savingCoin.count;
                                    Actor potImage = (Image) coinPanel.views.potImage;
                                    // Each of the ten coins carries one tenth of the pack; e.g. a
                                    // count of 500 gives a step of 50 per coin.
                                    int step = count / 10;
                                    for (int i = 0; i < 10; i++) {
                                        Actor coin = androidx.appcompat.widget.GameHelpers.createActor("coin");
                                        // The start point is the centre of the pot image converted
                                        // into this dialog's coordinates, and align 1 centres the
                                        // coin on that point.
                                        Vector2 start = potImage.localToAscendantCoordinates(BuySavingCoinsDialog.this,
                                                new Vector2(potImage.getWidth() / 2.0F, potImage.getHeight() / 2.0F));
                                        coin.setPosition(start.x, start.y, 1);
                                        getStage().addActor(coin);
                                        Vector2 target = secondWidget.getCoinPosition();
                                        // Subtracting half the coin size puts the coin's centre,
                                        // not its corner, on the second widget's coin position.
                                        float targetX = target.x - coin.getWidth() / 2.0F;
                                        float targetY = target.y - coin.getHeight() / 2.0F;
                                        Interpolation.Exp exp5 = Interpolation.exp5;
                                        TemporalAction flyAction = CoinSplitUtil.createFlyAction(targetX, targetY, 0.15F, true, 0.3F, exp5);
                                        flyAction.setInterpolation(exp5);
                                        // Coin i waits i * 0.1 s, so the coins leave 0.1 s apart
                                        // and the last one starts after 0.9 s; each coin scales to
                                        // full size while flying, applies its share through
                                        // CoinAddRunnable with index i, and then removes itself.
                                        coin.addAction(Actions.sequence(Actions.delay(i * 0.1F),
                                                Actions.parallel(Actions.scaleTo(1.0F, 1.0F, 0.15F), flyAction),
                                                Actions.run(new CoinAddRunnable(BuySavingCoinsDialog.this, step, i)),
                                                Actions.removeActor()));
                                    }

                                    MessageFactory.create(LorroLix.localization.getText("vstring/msg_buy_succeed")).show(getStage());
                                } else {
                                    // On failure the dialog unlocks at once, because no coin steps
                                    // will run to do it.
                                    MessageFactory.create(LorroLix.localization.getText("vstring/msg_buy_failed")).showWarning(getStage());
                                    ((Image) view.loadingImage).setVisible(false);
                                    buying = false;
                                    closeEnabled = true;
                                }
                            }
                        });
                    }
                };

                //按钮变灰且不能点击
                ((ActorButton) view.buyButton).image.setColor(Color.LIGHT_GRAY);
                ((ActorButton) view.buyButton).setTouchable(Touchable.disabled);
                ((Image) view.loadingImage).setVisible(true);
                // The flags are set before the purchase starts; blocking close keeps the dialog on
                // stage while the callback is still expected to update its actors.
                buying = true;
                closeEnabled = false;

                String buyCoinId = BuyCoinType.savingCoin.produceId;
                if (LorroLix.billingService != null) {
                    ((BillingServiceImpl) LorroLix.billingService).purchase(buyCoinId, callback);
                }
            }
        });
    }

    @Override
    public void initUI() {
        // bindTo must run first, because every cast of a view field below depends on it.
        view.bindTo(this);
        ((ActorButton) view.buyButton).label.setText(price);
        ((Label) view.origPriceLabel).setText(origPrice);
        ((Label) view.infoLabel).setText(LorroLix.localization.format("vstring/label_saving_coins_info", BuyCoinType.savingCoin.count));

        // The pot panel is created here and added to panelGroup; the purchase animation reads its
        // potImage, and CoinAddRunnable updates its progress bar and count label.
        coinPanel = new SavingCoinPanel();
        ((Group) view.panelGroup).addActor(coinPanel);
        UiUtil.setup(coinPanel);

        initWidgets(false, false, true, false, false, false);

        animateIn();
    }
}
