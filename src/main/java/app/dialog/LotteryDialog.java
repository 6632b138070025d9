/*
 * Runs a nine-card lottery that a rewarded ad unlocks. loadData builds the round's rewards,
 * setting aside the prize the player will win as pendingReward and keeping the rest in rewards.
 * createItems lays out a 3 by 3 grid of face-down cards, and LotteryItemClickListener deals the
 * remaining rewards onto the unchosen cards once one is tapped. The busy flag blocks another pick
 * until a successful ad callback reloads the data and rebuilds the cards. The openSet and grid
 * groups are toggled so that only one of them is visible at a time.
 */
package app.dialog;

import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import app.AdManager;
import app.UserStore;
import app.scene.MessageFactory;
import app.screenui.PathFinder;
import app.widget.ActorButton;
import app.config.RewardEntry;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;

public class LotteryDialog extends AnimatedDialog{
    public static final int ZERO = 0;

    public PathFinder ui = new PathFinder(ZERO);
    public List<RewardEntry> rewards;
    public List<LotteryItem> items = new ArrayList<LotteryItem>(9);
    public RewardEntry pendingReward;

    public boolean busy = false;

    public LotteryDialog(){
        super(true);
    }

    @Override
    public void bindUI() {
        UiBinder.bindXml(this, "ui/dialog/lottery_dialog.xml");
    }

    @Override
    public void bindEvents() {
        ((ActorButton)ui.startNode).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.close");
                // Closing passes on the inherited onClose task.
                closeDialog(onClose);
                super.clicked(event, x, y);
            }
        });
        ((ActorButton)ui.targetNode).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.close");
                // The callback runs after the ad flow ends. On success it deals a fresh round,
                // shows the cards and clears busy; on failure it shows the localized message named
                // by data.msg.
                LorroLixCallback lotteryCallback = new LorroLixCallback() {
                    @Override
                    public void callback(CallbackData data) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                if(data.result){
                                    loadData();
                                    createItems();
                                    ((Group)ui.openSet).setVisible(true);
                                    ((Group)ui.grid).setVisible(false);
                                    busy = false;
                                }else{
                                    MessageFactory.createMessage(LorroLix.localization.getString(data.msg)).display(getStage());
                                }
                            }
                        });
                    }
                };
                // When no ad is ready, the tap only plays the sound.
                if(AdManager.isAdReady()){
                    AdManager.showRewardedAd(lotteryCallback);
                }
            }
        });
    }

    @Override
    public void loadData() {
        RewardEntry lotteryReward = new RewardEntry();

        // The stored lottery count, wrapped at 200, gives a fixed prize on some counts: 0 and 10
        // give 100 coins, 20 and 40 give 200, 100 gives 500 and 150 gives 1000. Any other value
        // leaves the prize to be drawn at random. Example: a stored count of 210 wraps to 10 and
        // gives 100 coins.
        int n = PrefsUtil.getInteger(UserStore.getInstance().settings, "lotteryTimes", 0) % 200;
        if(n == 0){
            lotteryReward.type = RewardType.coin;
            lotteryReward.count = 100;
        }else if(n == 10){
            lotteryReward.type = RewardType.coin;
            lotteryReward.count = 100;
        }else if(n == 20){
            lotteryReward.type = RewardType.coin;
            lotteryReward.count = 200;
        }else if(n == 40){
            lotteryReward.type = RewardType.coin;
            lotteryReward.count = 200;
        }else if(n == 100){
            lotteryReward.type = RewardType.coin;
            lotteryReward.count = 500;
        }else if(n == 150){
            lotteryReward.type = RewardType.coin;
            lotteryReward.count = 1000;
        }else{
            lotteryReward = null;
        }

        List<RewardEntry> randomRewards = new ArrayList<RewardEntry>(4);
        for(int i = 0; i < 4; i ++){
            // Each filler reward is 20 to 60 coins in steps of 10, because MathUtils.random with
            // int bounds includes both ends.
            randomRewards.add(new RewardEntry(RewardType.coin, MathUtils.random(2, 6) * 10));//10的倍数
        }

        List<RewardEntry> specialRewards = new ArrayList<RewardEntry>(5);
        specialRewards.add(new RewardEntry(RewardType.coin, 100));
        specialRewards.add(new RewardEntry(RewardType.coin, 100));
        specialRewards.add(new RewardEntry(RewardType.coin, 200));
        specialRewards.add(new RewardEntry(RewardType.coin, 500));
        specialRewards.add(new RewardEntry(RewardType.coin, 1000));

        // With no fixed prize, one of the four filler rewards becomes the prize and is removed so
        // it is not dealt twice. Otherwise the matching entry is removed from the special list.
        if(lotteryReward == null){
            lotteryReward = randomRewards.remove(MathUtils.random(0, randomRewards.size() - 1));
        }else{
            specialRewards.remove(lotteryReward);
        }

        List<RewardEntry> nodes = new ArrayList<>();
        nodes.addAll(randomRewards);
        nodes.addAll(specialRewards);
        // Only the non-prize entries are shuffled. The prize is then put at index 0 and taken off
        // as pendingReward, which leaves rewards as the shuffled pool for the unchosen cards.
        Collections.shuffle(nodes);
        nodes.add(0, lotteryReward);
        rewards = nodes;
        for(RewardEntry entry : nodes){
            System.out.println(entry);
        }
        pendingReward = rewards.remove(0);
    }

    @Override
    public void initUI() {
        // ui is bound here rather than in bindUI, so openSet, grid and the buttons can be cast
        // from this point on.
        ui.bindActors(this);
        ((Group)ui.openSet).setVisible(true);
        ((Group)ui.grid).setVisible(false);
        // createItems reads pendingReward, so loadData must have run before this call.
        createItems();
        initWidgets(false, false, true, false, false, false);
        animateIn();
    }

    public final void createItems(){
        // Rebuilding replaces the list and clears openSet, so cards from an earlier round are
        // dropped.
        items = new ArrayList<LotteryItem>(9);
        ((Group)ui.openSet).clearChildren();
        Group group = new Group();
        float widgetWidth = 30;
        float widgetHeight = 30;
        int padding = 20;

        for(int row = 0; row < 3; row ++){
            for(int col = 0; col < 3; col ++){
                // Every card carries the prize amount, so whichever card is tapped reveals the
                // same prize.
                int amount = pendingReward.count;

                LotteryItem item = new LotteryItem();
                item.addListener(new LotteryItemClickListener(this, item, amount));

                widgetWidth = item.getWidth();
                widgetHeight = item.getHeight();
                // Rows are placed from the top, with row 0 at y = 2 × (height + padding). Example:
                // cards 100 wide with padding 20 give column x positions of 0, 120 and 240.
                item.setPosition(col * (item.getWidth() + padding), (2 - row) * (item.getHeight() + padding));
                group.addActor(item);
                items.add(item);
            }
        }

        // The group covers three cards plus two gaps, e.g. 3 × 100 + 2 × 20 = 340, and is centred
        // inside openSet. The card size used is that of the last card made.
        group.setSize(widgetWidth * 3 + (3 - 1) * padding, widgetHeight * 3 + (3 - 1) * padding);
        group.setPosition(((Group)ui.openSet).getWidth()/2 - group.getWidth()/2, ((Group)ui.openSet).getHeight()/2 - group.getHeight()/2);
        ((Group)ui.openSet).addActor(group);
    }

    /**
     * A card built from the lotteryItem template that starts face down, with offGroup shown and
     * onGroup hidden. Its amount is set when it is revealed, and its origin is centred so the flip
     * scales about the middle of the card.
     */
    public class LotteryItem extends Group{
        public final LotteryDialog dialog = LotteryDialog.this;
        public int amount;

        public Group onGroup;
        public Group offGroup;
        public Label numLabel;
        public Actor image;

        public LotteryItem(){
            UiBinder.bindTemplate(this, "lotteryItem");
            numLabel = (Label) findActor("numLabel");
            onGroup = (Group) findActor("onGroup");
            offGroup = (Group) findActor("offGroup");
            offGroup.setVisible(true);
            onGroup.setVisible(false);
            image = onGroup.findActor("img");
            UiUtil.centerOrigin(this);
        }

    }
}
