/*
 * Plays the fireworks sound and effect at the stage centre, and hands EffectPlayer a runnable that
 * reloads the room and recentres the map. If the room config then reports completion, the top bag
 * is hidden and a reward dialog opens. Closing that dialog refreshes and reshows the top bag
 * before input is re-enabled. Otherwise input is re-enabled straight away, so inputEnabled is set
 * to true only at the end of one of these branches.
 */
package app.scene;

import app.dialog.RewardDialog2;
import app.config.RewardEntry;
import util.EffectPlayer;
import app.util.SoundPlayer;
import app.util.UiUtil;
import cn.lorrolix.reward.RewardType;

import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.ArrayList;

public class FireworksRunnable implements Runnable {
    public final BuildPanel map;

    public FireworksRunnable(BuildPanel map){
        this.map = map;
    }

    @Override
    public void run() {

        // Passed to EffectPlayer.playEffect below; it reloads the room and then recentres the map,
        // passing true as moveToCenter's second argument.
        Runnable playEffectRunnable = new Runnable() {
            @Override
            public void run() {
                BuildPanel.reloadRoom(map);
                map.moveToCenter(new Runnable() {
                    @Override
                    public void run() {
                        Runnable enableInputRunnable = new Runnable() {
                            @Override
                            public void run() {
                                map.inputEnabled = true;
                            }
                        };
                        //房间完成时发放奖励
                        if(map.roomConfig.isCompleted()){
                            // Input is restored only when the dialog closes: TopBagRefreshRunnable
                            // refreshes and shows the top bag, then runs enableInputRunnable.
                            TopBagRefreshRunnable refreshRunnable = new TopBagRefreshRunnable(map, enableInputRunnable);
                            map.screen.hideTopBag();
                            RewardDialog2 dialog = new RewardDialog2();
                            dialog.init();
                            ArrayList<RewardEntry> rewards = new ArrayList<RewardEntry>();
                            // Fixed reward set: 1000 coins, one of each of the three boosters and
                            // one 30-minute unlimited life.
                            rewards.add(new RewardEntry(RewardType.coin, 1000));
                            rewards.add(new RewardEntry(RewardType.boosterA, 1));
                            rewards.add(new RewardEntry(RewardType.boosterB, 1));
                            rewards.add(new RewardEntry(RewardType.boosterC, 1));
                            rewards.add(new RewardEntry(RewardType.unlimitedLife30Min, 1));
                            dialog.setRewards(rewards);
                            dialog.onClose = refreshRunnable;
                            UiUtil.centerOnStage(dialog, map.getStage());
                            map.getStage().addActor(dialog);
                        }else{
                            // If the room is not complete, no dialog opens and input is restored
                            // immediately.
                            enableInputRunnable.run();
                        }
                    }
                }, true);
            }
        };
        SoundPlayer.play("game/sound.fireworks");
        Stage stage = map.getStage();
        // The effect goes on the stage root at half the stage width and height, so it is centred
        // on the stage and not on the panned or zoomed map.
        EffectPlayer.playEffect("common/fireworks", 1, null, "explode", stage.getWidth()/2, stage.getHeight()/2,
                stage.getRoot(), playEffectRunnable);
    }
}
