/*
 * Offers a reward of coinReward coins that the player claims with a receive button, sometimes only
 * after a rewarded ad, plus a second button that plays an ad to double the reward. initUI looks up
 * the named layout actors into ui, fills the coin label, shows the first background, and uses a
 * stored show counter to decide whether the ad icon and close button appear. Claiming runs
 * playCoinFly, which flies coins to secondWidget and credits them one by one. It then shows a
 * success message, raises the stored counter and closes with afterReceive or onClose depending on
 * adWatched. act updates the doubling button every frame from ad readiness.
 */
package app.dialog;

import app.AdManager;
import app.SocialSync;
import app.UserStore;
import app.util.CoinSplitUtil;
import app.effect.CoinFlyTask;
import app.effect.CoinFlyTask;
import i2.LabelUtil;
import app.screenui.AppComponent;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.widget.ActorButton;
import app.widget.PanelLoader;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import app.widget.PanelLoader;

import java.util.List;

public class LuckyPackDialog extends AnimatedDialog {

    public static final int defaultState = 0;
    /**
     * Chooses the close callback: afterReceive when true, onClose otherwise. In this class it is
     * set only when coins are claimed without an ad.
     */
    public boolean adWatched = false;
    public AppComponent ui = new AppComponent();
    /**
     * Number of doublings taken. At 5 or more, the doubling button no longer asks for an ad. This
     * class only reads it.
     */
    public int doubleCount = 0;
    /**
     * Coins granted on receive, shown in the coin label and in the success message.
     */
    public int coinReward = 10;
    /**
     * Text put on the doubling button's label whenever an ad is ready.
     */
    public String doubleRewardText = LorroLix.localization.getString("vstring/label_double_reward");
    public Runnable afterReceive;

    public LuckyPackDialog() {
        super(true);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Runs every frame, so the doubling button follows ad availability. It is grey and
        // untouchable while no ad is ready, and white and touchable with the double-reward text
        // once one is.
        if (!AdManager.isAdReady()) {
            ((ActorButton) ui.factoryProvider).image.setColor(Color.LIGHT_GRAY);
            ((ActorButton) ui.factoryProvider).setTouchable(Touchable.disabled);
        } else {
            ((ActorButton) ui.factoryProvider).image.setColor(Color.WHITE);
            ((ActorButton) ui.factoryProvider).setTouchable(Touchable.enabled);
            ((Label) ui.settings).setText(doubleRewardText);
        }
    }

    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/lucky_pack_dialog.xml");
    }

    @Override
    public void bindCloseButton() {
        closeButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Closing here follows the same rule as the end of the coin flight: afterReceive
                // once the reward was taken, otherwise onClose.
                if (adWatched) {
                    closeDialog(afterReceive);
                } else {
                    closeDialog(onClose);
                }
            }
        });
    }

    @Override
    public void bindEvents() {
        ((ActorButton) ui.adapterProvider).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.close");
                // A visible ad icon means the receive button plays a rewarded ad; otherwise the
                // coins fly at once. Either way, once started, the icon and close button hide and
                // the button is disabled against double taps.
                if (((Image) ui.flagSet).isVisible()) {
                    // If no ad is ready, nothing happens and the dialog stays as it is.
                    if (!AdManager.isAdReady()) {
                        return;
                    }
                    ((Image) ui.flagSet).setVisible(false);
                    ((ImageButton) ui.pipeline).setVisible(false);
                    ((ActorButton) ui.adapterProvider).setTouchable(Touchable.disabled);
                    // The rewarded ad's result is handed to VipRewardCallback, which holds this
                    // dialog so it can act on it.
                    VipRewardCallback callback = new VipRewardCallback(LuckyPackDialog.this);
                    AdManager.showRewardedAd(callback);
                } else {
                    ((Image) ui.flagSet).setVisible(false);
                    ((ImageButton) ui.pipeline).setVisible(false);
                    ((ActorButton) ui.adapterProvider).setTouchable(Touchable.disabled);
                    // Setting adWatched here sends the later close to afterReceive instead of
                    // onClose.
                    adWatched = true;
                    // Coins start their flight from the centre of the coin image.
                    playCoinFly(coinReward, (Image) ui.sizeProvider);
                }
            }
        });

        ((ActorButton) ui.factoryProvider).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.close");
                // If no ad is ready for a doubling, nothing happens and the dialog stays as it is.
                if (doubleCount < 5 && !AdManager.isAdReady()) {
                    return;
                }
                ((Image) ui.flagSet).setVisible(false);
                ((ImageButton) ui.pipeline).setVisible(false);
                if (doubleCount < 5) {
                    ((ActorButton) ui.factoryProvider).setTouchable(Touchable.disabled);
                    // The ad's result goes to DoubleRewardCallback. act resets this button's
                    // touchability from ad readiness on every frame, so the disabled state lasts
                    // only while no ad is ready.
                    DoubleRewardCallback callback = new DoubleRewardCallback(LuckyPackDialog.this);
                    AdManager.showRewardedAd(callback);
                } else {
                    ((ActorButton) ui.factoryProvider).setTouchable(Touchable.disabled);
                }
            }
        });
    }

    @Override
    public void initUI() {
        // Actors are found by their layout names and later cast to Label, Group, Image,
        // ImageButton, ActorButton or PanelLoader, so the layout must supply actors of those types
        // under these names.
        ui.dependencyModule = findActor("coinsLabel");
        ui.appContext = findActor("infoLabel");
        ui.cacheProvider = findActor("coinGroup");
        ui.bufferProvider = findActor("doubleRewardGroup");
        ui.configSet = findActor("infoGroup");
        ui.lazyCache = findActor("progressGroup");

        ui.flagSet = findActor("adIcon");

        ui.flagProvider = findActor("bg1");
        ui.bufferFactory = findActor("bg2");
        ui.listenerProvider = findActor("bg3");
        ui.aggregator = findActor("bg4");
        ui.clockProvider = findActor("bg5");
        ui.fieldSet = findActor("bg6");

        ui.sizeProvider = findActor("coin");
        ui.pipeline = findActor("close");
        ui.adapterProvider = findActor("receive");
        ui.settings = findActor("btnLabel");
        ui.component = findActor("littleLabel");
        ui.runnerProvider = findActor("progressBar");
        ui.factoryProvider = findActor("doubleReward");

        // The progress bar starts full with an offset of 6.
        PanelLoader progressBar = (PanelLoader) ui.runnerProvider;
        progressBar.offset = 6.0f;
        progressBar.setPercent(1.0f);

        LabelUtil.setNumberText(new StringBuilder(), coinReward, "", (Label) ui.dependencyModule);

        initWidgets(false, false, true, false, false, false);
        animateIn();
        showBackground(1);

        // The ad icon and close button show on every even count within a cycle of nine.
        int showTimes = PrefsUtil.getInt(UserStore.getInstance().settings, "showLuckyPackTimes", 0) % 9;
        // For example, a stored count of 11 gives 11 % 9 = 2, so the ad icon and close button
        // show. A count of 9 gives 0, so they stay hidden.
        if (showTimes == 2 || showTimes == 4 || showTimes == 6 || showTimes == 8) {
            ((Image) ui.flagSet).setVisible(true);
            ((ImageButton) ui.pipeline).setVisible(true);
        } else {
            ((Image) ui.flagSet).setVisible(false);
            ((ImageButton) ui.pipeline).setVisible(false);
        }
    }

    /**
     * Flies coins from the centre of buttonActor, converted to stage coordinates, to
     * secondWidget's target position. Each arrival plays a sound and adds its share of coins.
     * After all coins land, the dialog swaps to a success view and then closes.
     */
    public final void playCoinFly(int coinCount, Actor buttonActor) {
        final Vector2 src = buttonActor.localToStageCoordinates(new Vector2(
                buttonActor.getWidth() / 2,
                buttonActor.getHeight() / 2));

        final Vector2 dest = secondWidget.getTargetPosition();

        // Each list entry becomes one flying coin, and list.get(index) is the amount that coin
        // adds when it arrives.
        final List<Integer> list = CoinSplitUtil.split(coinCount);

        CoinFlyTask task = new CoinFlyTask(list.size());
        // Coins leave 0.1 seconds apart, and each flight lasts 0.3 seconds.
        task.interval = 0.1f;
        task.duration = 0.3f;
        task.from = src;
        task.to = dest;
        task.listener = new CoinFlyTask.ItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                SoundPlayer.play("common/sound.coin");
                secondWidget.addCoins(list.get(index));

            }
        };
        task.onFinish = new Runnable() {
            @Override
            public void run() {
                // After a 0.5 second pause, widgets are disposed and stats submitted. The receive
                // button and doubling group are hidden, and the info group shows the success text
                // with coinReward.
                addAction(Actions.sequence(Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        disposeWidgets();
                        SocialSync.submitUserStats();
                        ((ActorButton) ui.adapterProvider).setVisible(false);
                        ((Group) ui.bufferProvider).setVisible(false);
                        ((Group) ui.configSet).setVisible(true);
                        ((Label) ui.appContext).setText(LorroLix.localization.format("vstring/label_receive_success", Integer.valueOf(coinReward)));
                        addAction(Actions.delay(1.5f, Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                UserStore us = UserStore.getInstance();
                                // The counter is raised only after a completed claim. Closing with
                                // the close button leaves it unchanged, so the next ad-icon
                                // decision repeats.
                                int showTimes = PrefsUtil.getInt(us.settings, "showLuckyPackTimes", 0) + 1;
                                PrefsUtil.putInt(us.settings, "showLuckyPackTimes", showTimes, true);
                                if (adWatched) {
                                    closeDialog(afterReceive);
                                } else {
                                    closeDialog(onClose);
                                }
                            }
                        })));
                    }
                })));
            }
        };

        // Without a stage the task is never started, so no coins are added and the dialog does not
        // close by itself.
        Stage stage = getStage();
        if (stage != null) {
            stage.addActor(task);
            task.start();
        }
    }

    /**
     * Shows the one background image matching bgLevel 1 to 6 and hides the other five; any other
     * value changes nothing. initUI uses level 1.
     */
    public final void showBackground(int bgLevel) {
        if (bgLevel == 1) {
            ((Image) ui.flagProvider).setVisible(true);
            ((Image) ui.bufferFactory).setVisible(false);
            ((Image) ui.listenerProvider).setVisible(false);
            ((Image) ui.aggregator).setVisible(false);
            ((Image) ui.clockProvider).setVisible(false);
            ((Image) ui.fieldSet).setVisible(false);
        } else if (bgLevel == 2) {
            ((Image) ui.flagProvider).setVisible(false);
            ((Image) ui.bufferFactory).setVisible(true);
            ((Image) ui.listenerProvider).setVisible(false);
            ((Image) ui.aggregator).setVisible(false);
            ((Image) ui.clockProvider).setVisible(false);
            ((Image) ui.fieldSet).setVisible(false);
        } else if (bgLevel == 3) {
            ((Image) ui.flagProvider).setVisible(false);
            ((Image) ui.bufferFactory).setVisible(false);
            ((Image) ui.listenerProvider).setVisible(true);
            ((Image) ui.aggregator).setVisible(false);
            ((Image) ui.clockProvider).setVisible(false);
            ((Image) ui.fieldSet).setVisible(false);
        } else if (bgLevel == 4) {
            ((Image) ui.flagProvider).setVisible(false);
            ((Image) ui.bufferFactory).setVisible(false);
            ((Image) ui.listenerProvider).setVisible(false);
            ((Image) ui.aggregator).setVisible(true);
            ((Image) ui.clockProvider).setVisible(false);
            ((Image) ui.fieldSet).setVisible(false);
        } else if (bgLevel == 5) {
            ((Image) ui.flagProvider).setVisible(false);
            ((Image) ui.bufferFactory).setVisible(false);
            ((Image) ui.listenerProvider).setVisible(false);
            ((Image) ui.aggregator).setVisible(false);
            ((Image) ui.clockProvider).setVisible(true);
            ((Image) ui.fieldSet).setVisible(false);
        } else if (bgLevel == 6) {
            ((Image) ui.flagProvider).setVisible(false);
            ((Image) ui.bufferFactory).setVisible(false);
            ((Image) ui.listenerProvider).setVisible(false);
            ((Image) ui.aggregator).setVisible(false);
            ((Image) ui.clockProvider).setVisible(false);
            ((Image) ui.fieldSet).setVisible(true);
        }
    }
}
