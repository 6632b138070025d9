/*
 * Reward chest dialog that reveals a list of rewards one at a time. setRewards expands the
 * incoming rewards, splitting progress types at their progressTotal, and picks a matching set of
 * slot positions. openChest then plays the chest's open animation and starts showNextReward. Each
 * step takes the first reward and the first slot, pops an item in, flies coin pieces from the
 * reward bar into it, and moves it to its slot before the next step. When rewards or slots run
 * out, the free and receive buttons appear: free runs openChest again and receive closes with
 * onClose.
 */
package app.dialog;

import app.UserStore;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.reward.BombVerticalReward;
import app.reward.HorizontalCoinReward;
import app.reward.ProgressBoosterBItem;
import app.reward.ProgressBoosterItem;
import app.config.RewardEntry;
import app.reward.RewardProgressItem;
import app.screenui.ActorRegistry;
import app.effect.CoinFlyTask;
import app.util.CoinSplitUtil;
import app.widget.ActorButton;
import app.spine.SpineActor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RewardDialog2 extends BaseDialog {
    /**
     * Fixed slot positions, one array for each reward count from one to eight; setRewards picks an
     * array by list size, and slots are consumed in array order.
     */
    public static Vector2[] singleSlot = {new Vector2(360, 970)};
    public static Vector2[] twoSlots = {new Vector2(243, 950), new Vector2(460, 1000)};
    public static Vector2[] threeSlots = {new Vector2(225, 1030), new Vector2(480, 1040), new Vector2(360, 930)};
    public static Vector2[] fourSlots = {new Vector2(282, 1040), new Vector2(466, 1040), new Vector2(185, 880), new Vector2(528, 880)};
    public static Vector2[] fiveSlots = {new Vector2(245, 1040), new Vector2(435, 1040), new Vector2(152, 880), new Vector2(560, 880), new Vector2(360, 850)};
    public static Vector2[] sixSlots = {new Vector2(173, 1040), new Vector2(360, 1040), new Vector2(560, 1049), new Vector2(159, 880), new Vector2(360, 880), new Vector2(580, 880)};
    public static Vector2[] sevenSlots = {new Vector2(260, 1040), new Vector2(435, 1040), new Vector2(152, 930), new Vector2(560, 930), new Vector2(360, 870), new Vector2(193, 782), new Vector2(545, 782)};
    public static Vector2[] eightSlots = {new Vector2(245, 1050), new Vector2(435, 1040), new Vector2(152, 936), new Vector2(560, 930), new Vector2(360, 890), new Vector2(193, 782), new Vector2(545, 782), new Vector2(360, 730)};

    public ActorRegistry ui = new ActorRegistry(4);
    /**
     * Entries still to be revealed, consumed from the front by showNextReward; only setRewards
     * fills it.
     */
    public List<RewardEntry> pendingRewards;
    public List<Vector2> slotPositions;
    /**
     * Items added during the last reveal, kept so openChest can remove them before the next one.
     */
    public List<Actor> rewardActors = new ArrayList<>();

    public RewardDialog2(){
        super(true);
    }

    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/common_reward_dialog.xml");
    }

    @Override
    public void bindEvents() {
        ((ActorButton)ui.openButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                openChest();
            }
                 
        });
        // free is the second claim ("receive again", shown by the kinds that offer one); receive collects and closes
        ((ActorButton)ui.freeButton).addListener(new ClickListener() {
            @Override
             public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    openChest();
            }
        });
        ((ActorButton)ui.receiveButton).addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                dismiss();
            }
        });
    }

    @Override
    public void initUI() {
        ui.bindActors(this);
        SpineActor chest = (SpineActor)ui.chestSpine;
        chest.setAnimation("enter", false); 
        chest.setAnimation(0, "idle", true, 0f);
    }

    /**
     * Called when the reveal chain ends, making both closing choices available again after
     * openChest hid them.
     */
    public void showFreeButton(){
        ((ActorButton)ui.freeButton).setVisible(true);
        ((ActorButton)ui.receiveButton).setVisible(true);
    }

    /**
     * Reveals one reward and sets up the next: the flight's listener adds value for each landed
     * piece, and its onFinish (RewardAnimationTask) moves the item to its slot and calls back
     * here.
     */
    public static void showNextReward(RewardDialog2 dialog) {
        // Stops when either list is empty; with ten entries but eight slots, the last two entries
        // stay in pendingRewards and the buttons appear.
        if ((dialog.pendingRewards.size() <= 0) || (dialog.slotPositions.size() <= 0)) {
            dialog.showFreeButton();
            return;
        }

        RewardEntry reward = dialog.pendingRewards.remove(0);
        // The slot is copied so the shared static slot vectors are not handed to the item
        // directly.
        Vector2 slot = new Vector2(dialog.slotPositions.remove(0));

        RewardProgressItem item = null;

        // Each reward type picks one of four item classes plus a small index passed to its
        // constructor; a type not listed leaves item null.
        switch (reward.type) {
         
            case coin:
                item = new HorizontalCoinReward(reward, 1);
                break;
            case boosterA:
                item = new BombVerticalReward(reward, 0);
                break;
            case boosterB:
                item = new HorizontalCoinReward(reward, 0);
                break;
            case boosterC:
                item = new BombVerticalReward(reward, 1);
                break;
            case unlimitedLife30Min:
                item = new HorizontalCoinReward(reward, 2);
                break;
            case unlimitedLife60Min:
                item = new BombVerticalReward(reward, 2);
                break;
            case progressBoosterA:
                item = new ProgressBoosterItem(reward, 0);
                break;
            case progressBoosterB:
                item = new ProgressBoosterBItem(reward, 0);
                break;
            case progressBoosterC:
                item = new ProgressBoosterItem(reward, 1);
                break;
            case progressUnlimitedLife30Min:
                item = new ProgressBoosterBItem(reward, 1);
                break;
            case progressUnlimitedLife60Min:
                item = new ProgressBoosterItem(reward, 2);
                break;  
        }
        if (item != null) {
            item.start();
        }

        // The item appears horizontally centred at y 680 and scales from 0 to full size over 0.15
        // s, the same length as the coin flight's delay.
        item.setPosition(dialog.getWidth() / 2f - item.getWidth() / 2f, 680);
        item.setScale(0f);
        item.addAction(Actions.scaleTo(1f, 1f, 0.15f));
        dialog.addActor(item);
        dialog.rewardActors.add(item);

        RewardEntry config = item.config;
        int count = config.count;

        // Coins start 20 units above the reward bar's centre and end at the centre of the item
        // placed just above.
        Vector2 start = new Vector2(dialog.ui.rewardBar.getX(Align.center), dialog.ui.rewardBar.getY(Align.center) + 20);
        Vector2 end = new Vector2(item.getX(Align.center), item.getY(Align.center));
        // The reward count is split into pieces; the flight is sized to the number of pieces, and
        // CoinRewardListener adds each piece's value as it lands.
        List coins = CoinSplitUtil.splitCoins(count);
        CoinFlyTask coinTask = new RewardFlyItem(dialog, coins.size(), config);
        coinTask.delay = 0.15f;
        coinTask.duration = 0.5f;
        coinTask.from = start;
        coinTask.to = end;
        coinTask.listener = new CoinRewardListener(dialog, item, coins);
        coinTask.onFinish = new RewardAnimationTask(dialog, item, slot);
        ((Group)dialog.ui.rewardGroup).addActor(coinTask);
        coinTask.start();
    }

    /**
     * Splits an amount that would overshoot a progress bar into chunks that each fill the bar at
     * most once. With total 10, progress 7 and count 25: 3 finishes the current bar, and the
     * remaining 22 becomes two full 10s plus 2, giving [3, 10, 10, 2]. If progress + count fits
     * within total (7 + 3 = 10), the original entry is returned alone.
     */
    public List<RewardEntry> splitReward(RewardEntry reward, int progress, int total) {
        List<RewardEntry> list = new ArrayList<RewardEntry>();

        int amount = reward.count;
        if (progress + amount > total) {
            int numer = total - progress;
            list.add(new RewardEntry(reward.type, numer));

            amount = amount - numer;
            int complete = amount / total;
            int remain = amount % total;

            if (complete > 0) {
                for (int i = 0; i < complete; i++) {
                    list.add(new RewardEntry(reward.type, total));
                }
            }
            // A zero remainder adds nothing, so count 23 from progress 7 gives [3, 10, 10].
            if (remain > 0) {
                list.add(new RewardEntry(reward.type, remain));
            }
        } else {
            list.add(reward);
        }

        return list;
    }

    /**
     * Builds pendingRewards and slotPositions; it must run before openChest, because
     * showNextReward reads both lists.
     */
    public void setRewards(List<RewardEntry> rewards) {

        List<RewardEntry> list = new ArrayList<RewardEntry>();

        for (RewardEntry reward : rewards) {
            int progress = 0;
            int total = reward.type.progressTotal;

            // Plain types are queued unchanged; progress types read that type's saved progress
            // from the settings (default 0) and are split by splitReward. Types not named here are
            // dropped.
            switch (reward.type) {
                case boosterA:
                case boosterB:
                case boosterC:
                case unlimitedLife30Min:
                case unlimitedLife60Min:
                case coin:
                    list.add(reward);
                    break;
                case progressBoosterA:
                    progress = PrefsUtil.getInt(UserStore.getInstance().settings, "progressBoosterA", 0);
                    list.addAll(splitReward(reward, progress, total));
                    break;
                case progressBoosterB:
                    progress = PrefsUtil.getInt(UserStore.getInstance().settings, "progressBoosterB", 0);
                    list.addAll(splitReward(reward, progress, total));
                    break;
                case progressBoosterC:
                    progress = PrefsUtil.getInt(UserStore.getInstance().settings, "progressBoosterC", 0);
                    list.addAll(splitReward(reward, progress, total));
                    break;
                case progressUnlimitedLife30Min:
                    progress = PrefsUtil.getInt(UserStore.getInstance().settings, "progressUnlimitedLife30Min", 0);
                    list.addAll(splitReward(reward, progress, total));
                    break;
                case progressUnlimitedLife60Min:
                    progress = PrefsUtil.getInt(UserStore.getInstance().settings, "progressUnlimitedLife60Min", 0);
                    list.addAll(splitReward(reward, progress, total));
                    break;
            }
        }

        pendingRewards = list;

        // The slot set is chosen by entry count; counts above eight, and an empty list, fall back
        // to eightSlots, so at most eight rewards are revealed.
        if (list.size() == 1) {
            // Copied into an ArrayList because showNextReward calls remove(0), which a fixed-size
            // Arrays.asList view does not support.
            slotPositions = new ArrayList<>(Arrays.asList(singleSlot));
        } else if (list.size() == 2) {
            slotPositions = new ArrayList<>(Arrays.asList(twoSlots));
        } else if (list.size() == 3) {
            slotPositions = new ArrayList<>(Arrays.asList(threeSlots));
        } else if (list.size() == 4) {
            slotPositions = new ArrayList<>(Arrays.asList(fourSlots));
        } else if (list.size() == 5) {
             slotPositions = new ArrayList<>(Arrays.asList(fiveSlots));
        } else if (list.size() == 6) {
            slotPositions = new ArrayList<>(Arrays.asList(sixSlots));
        } else if (list.size() == 7) {
              slotPositions = new ArrayList<>(Arrays.asList(sevenSlots));
        } else if (list.size() == 8) {
               slotPositions = new ArrayList<>(Arrays.asList(eightSlots));
        } else {
               slotPositions = new ArrayList<>(Arrays.asList(eightSlots));
        }
    }

    public void setTitle(String key) {
        ((Label)ui.titleLabel).setText(key);
        ui.titleGroup.setVisible(true);
    }

    public void dismiss() {
        closeDialog(onClose);
    }

    /**
     * Starts a reveal: clears items from the previous one, hides the chest group and both buttons,
     * and begins showNextReward only when the open animation completes. It does not refill
     * pendingRewards, so a later call reveals new items only if setRewards ran in between.
     */
    public void openChest() {
        SoundPlayer.play("common/sound.lottery.lucky");

        for (Actor actor : rewardActors){
            actor.remove();
        }
        rewardActors.clear();

        ((SpineActor)ui.chestSpine).playAnimation("open", false, new Runnable() {
            public void run() {
                showNextReward(RewardDialog2.this);
                    
            }

         });

        ((SpineActor)ui.chestSpine).setAnimation(0, "opened", true, 0f);
        // Hidden scene2d actors receive no touches, so neither a second openChest nor an early
        // close can happen mid-reveal; showFreeButton restores the two buttons.
        ui.chestGroup.setVisible(false);
        ((ActorButton)ui.freeButton).setVisible(false);
        ((ActorButton)ui.receiveButton).setVisible(false);
    }
}
