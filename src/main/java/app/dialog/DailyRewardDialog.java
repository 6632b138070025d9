/*
 * Daily reward popup: a claim count of zero grants the day's rewards for free, and any later claim
 * needs a rewarded ad. Dismissing adds today to a comma-joined list of check-in dates in
 * preferences, then syncs stats and closes.
 */
package app.dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.AdManager;
import app.CheckInStore;
import app.SocialSync;
import rewards.DayRewardData;
import app.config.RewardEntry;
import app.scene.MessageFactory;
import util.PrefsUtil;
import app.widget.ActorButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

/**
 * 每日奖励界面
 */
public class DailyRewardDialog extends RewardDialog2 {
    public DayRewardData dailyData;

    /**
     * Counts calls to showFreeButton; openChest takes the free path only while this is zero.
     */
    public int claimCount = 0;

    public DailyRewardDialog(DayRewardData dailyData) {
        this.dailyData = dailyData;
    }
    
    @Override
    public void initUI(){
        super.initUI();
        //设置标题
        setTitle(LorroLix.localization.getString("vstring/title_daily_reward"));   
    }

    @Override
    public void showFreeButton(){
        claimCount++;//申请次数加1
        super.showFreeButton();
        // Offers a second claim only on the first call (claimCount 1) and only when an ad is
        // ready; the free group then moves up 60 and the receive button down 60.
        if(claimCount < 2 && AdManager.isAdReady()){
            ((ActorButton) ui.freeButton).label.setText(LorroLix.localization.getString("vstring/btn_receive_again"));
            ((Group) ui.freeGroup).setVisible(true);
            ((Image) ui.freeImage).setVisible(true);
            ((Group) ui.freeGroup).moveBy(0, 60);
            ((ActorButton) ui.receiveButton).moveBy(0, -60);
        }else{
            ((Group) ui.freeGroup).setVisible(false);
        }
    }

    @Override
    public void dismiss(){
        CheckInStore checkInStore = CheckInStore.getInstance();
        try {
            ArrayList<String> dates = (ArrayList<String>) checkInStore.getCheckInDates();
            // Streak rule: 1 to 6 dates are kept unless the last one is more than two days old,
            // and 7 or more start over. Example: 7 stored dates are cleared, so the saved list is
            // just today. An empty list skips both branches and simply gets today.
            if(dates.size() > 0 && dates.size() < 7){
                String lastDate = dates.get(dates.size() - 1);
                long time = checkInStore.dateFormat.parse(lastDate).getTime();
                //间隔超过两天则重新计数
                if(new Date().getTime() - time > 172800000L){
                    dates.clear();
                }
            }else if(dates.size() >= 7){
                dates.clear();
            }
            dates.add(checkInStore.dateFormat.format(new Date()));
            String value = "";
            Iterator iterator = dates.iterator();
            while(iterator.hasNext()){
                value = value + (String) iterator.next() + ",";
            }
            // Drops the trailing comma left by the loop, e.g. "d1,d2," becomes "d1,d2".
            String joined = value.endsWith(",") ? value.substring(0, value.length() - 1) : value;
            PrefsUtil.putString(checkInStore.prefs, "dailyCheckIn", joined, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SocialSync.submitUserStats();
        closeDialog(onClose);
    }

    @Override
    public void openChest(){
        if(claimCount == 0){
            //免费全额领取
            ArrayList<RewardEntry> rewards = new ArrayList<RewardEntry>();
            // The dialog gets a new list holding the rewards rather than dailyData.rewards itself.
            rewards.addAll(dailyData.rewards);
            this.setRewards(rewards);
            super.openChest();
        }else{
            //观看广告领取
            LorroLixCallback callback = new LorroLixCallback(){
                @Override
            	public void callback(final CallbackData callbackData) {
            		// Posting defers the reward or the error message to the render thread,
            		// whichever thread the ad callback arrives on.
            		Gdx.app.postRunnable(new Runnable() {
						public void run() {
		                    if(callbackData.result){
		                    	grantReward(DailyRewardDialog.this);
		                    }else{
		                        MessageFactory.createMessage(LorroLix.localization.getString(callbackData.msg)).show(getStage());
		                    }
						}
            		});
            	}
            };
            // With no ad ready this branch does nothing.
            if (AdManager.isAdReady()){
                AdManager.showRewardedAd(callback);
            }
        }
    }
    
    public static void grantReward(DailyRewardDialog dialog) {	
        ArrayList<RewardEntry> rewards = new ArrayList<RewardEntry>();
        rewards.addAll(dialog.dailyData.rewards);
        dialog.setRewards(rewards);
        
        // Goes through superOpenChest because this class's openChest would send a non-zero
        // claimCount back into the ad branch.
        dialog.superOpenChest();
	}

    //直接调用父类的开箱
    private void superOpenChest() {
        super.openChest();
    }
}
