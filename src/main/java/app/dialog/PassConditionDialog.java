/*
 * Level-start popup: it shows the level title, goal text, earned stars and partner icons, then
 * starts play either directly (yPackLabel) or after a rewarded ad that adds four moves
 * (wPackLabel). Starting costs one life unless the level is a daily challenge or has unlimited
 * lives, and with no lives left the buy-heart dialog opens instead. fadeIn also tries a
 * level-specific guide after a short delay.
 */
package app.dialog;

import cn.lorrolix.frame.GameHolder;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.entity.PassCondition;
import cn.lorrolix.screens.GameScreen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.AdManager;
import app.UserStore;
import app.booster.control.LevelScore;
import app.guide.GuideManager;
import app.goal.PassConditionHelper;
import app.screenui.DialogViews;
import app.scene.MessageFactory;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import app.widget.ActorButton;
import items.LifeItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关卡版对话框
 */
public class PassConditionDialog extends BaseDialog2 {
    public LevelDataDefinition levelData;
    public int level;
    public PassCondition passCondition;
    public PassConditionDialog(LevelDataDefinition levelData){
        super(true);//显示灰背景
        this.levelData = levelData;
        level = levelData.getLevel();
        // Level number and pass condition are cached here for initUI and startLevel.
        passCondition = levelData.getPassCondition();
    }
    public DialogViews ui = new DialogViews(1);
    @Override
    public void bindUI() {
        UiBinder.bind(this,"ui/dialog/passcondition_dialog.xml");
    }
    @Override
    public void bindEvents() {
        addClickListener(ui.yPackLabel, new Runnable() {
            public void run() {
                SoundPlayer.play("common/sound.button.click");
                // Daily challenges can start with zero lives; ordinary levels open the buy-heart
                // dialog instead.
                if (UserStore.getInstance().getLives() <= 0 && !levelData.isDailyChallenge()){
                    showNoLifeDialog(PassConditionDialog.this);
                }else{
                	// Listeners are removed before the 0.2 s close fade, so taps during the fade
                	// cannot close and start the level a second time.
                	ui.yPackLabel.clearListeners(); //防止连续点击
                    closeDialog(new Runnable(){
        				public void run() {
        					startLevel(PassConditionDialog.this);
        				}
                    });
                }
            }       
        });
        addClickListener((ActorButton) ui.wPackLabel, new Runnable() {
            public void run() {
                SoundPlayer.play("common/sound.button.click");
                if (UserStore.getInstance().getLives() <= 0 && !levelData.isDailyChallenge()){
                    showNoLifeDialog(PassConditionDialog.this);
                }else{
                    LorroLixCallback callback = new LorroLixCallback(){
                        @Override
                        public void callback(CallbackData callbackData) {
                            // On success the level starts with the preset moves; on failure the
                            // message key from the callback is shown.
                            if(callbackData.result){
                                //额外加4步
                                levelData.setPreAddMoves(4);
                                startLevel(PassConditionDialog.this);
                            }else{
                                MessageFactory.createMessage(LorroLix.localization.getString(callbackData.msg)).show(getStage());
                            }
                        }
                    };
                    // With no ad ready the click produces only its sound.
                    if (AdManager.isAdReady()){
                        AdManager.showRewardedAd(callback);
                    }
                }
            }       
        });
        
    }  
    public static void startLevel(PassConditionDialog dialog) {
        // Lives are taken only for ordinary levels with limited lives.
        if(!dialog.levelData.isDailyChallenge() && !dialog.levelData.isUnlimitedLife()){
            UserStore userStore = UserStore.getInstance();
            int oldLives = userStore.getLives();
            // The loss time is saved only when leaving the full count, so later losses keep the
            // earlier timestamp.
            if(oldLives == LifeItem.MAX_LIVES){
                //变成7时记录起始时间
                long time = System.currentTimeMillis();
                PrefsUtil.putLong(userStore.settings, "lastLostLifeTime", time, true);
            }
            int lives = oldLives-1;
            // Clamped at zero: 0 lives stays 0 rather than becoming -1.
            userStore.setLives(lives < 0 ? 0 : lives);
        }
        
        Map<String,Object> data = new HashMap<String,Object>();
        data.put("levelData", dialog.levelData);
        // The level data, with any preset extra moves, goes to the game screen under "levelData".
        GameHolder.get().goScreen(GameScreen.class, data);
    }
    @Override
    public void loadData(){
    }
    
    @Override
    public void fadeIn(){
        // Starts transparent; the named action animates the dialog in.
        setColor(Color.CLEAR);
        PrefsUtil.playAction(this, "action_dialog/DialogShow");
        //指导流程
        this.addAction(Actions.delay(0.7f,Actions.run(new Runnable() {
            public void run() {
                String eventId = "passcondition_"+UserStore.getInstance().getCurrentLevel();
                boolean success = GuideManager.getInstance().showGuide(eventId, getParent(), null); 
                if(success && LorroLix.analysisSevice != null){
                    LorroLix.analysisSevice.logEvent(eventId);
                }
            }
        })));
    }
    
    @Override
    public void initUI() {
        ui.bindActors(this);
        if(levelData.isDailyChallenge()){
            ui.warnLabel.setText(LorroLix.localization.getString("vstring/title_daily_challenge"));            
        }else{
            ui.warnLabel.setText(LorroLix.localization.format("vstring/game_level",level));
        }
        String description = PassConditionHelper.getDescription(passCondition);
        ui.widthSlider.setText(LorroLix.localization.getString(description)); 
        int achievedLevel = UserStore.getInstance().readUserState().user.getPassLevel();
        LevelScore levelScore = UserStore.getInstance().getLevelData(level);
        //显示结果
        int stars = 0;
        // Daily challenges show no stars; otherwise the saved score's stars are used, or 3 when no
        // score is saved but passLevel has reached this level.
        if(!this.levelData.isDailyChallenge()){
            if(levelScore != null){
                stars = (Integer) levelScore.stars;
            }else{
                if(achievedLevel >= level){
                    stars = 3;
                }
            }
        }
        // Stars fill in order: with 2, checkInImages and containerImage become visible but readBar
        // does not.
        if(stars >= 1){
            ui.checkInImages.setVisible(true);
        }
        if(stars >= 2){
            ui.containerImage.setVisible(true);
        }
        if(stars >= 3){
            ui.readBar.setVisible(true);
        }
        //显示小伙伴的
        Map<String,Integer> partnerMap = levelData.getPartnerMap();
        if(partnerMap != null && partnerMap.size() > 0){
            // Icons are added in the fixed order A, E, D, C for the keys present and placed 100
            // apart: with only E and C, E sits at x 0 and C at x 100.
            List<Actor> partners = new ArrayList<Actor>();
            if(partnerMap.get("A") != null)
                partners.add(PassConditionHelper.createPartnerIcon("A"));
            if(partnerMap.get("E") != null)
                partners.add(PassConditionHelper.createPartnerIcon("E"));
            if(partnerMap.get("D") != null)
                partners.add(PassConditionHelper.createPartnerIcon("D"));
            if(partnerMap.get("C") != null)
                partners.add(PassConditionHelper.createPartnerIcon("C"));
            for(int i=0;i<partners.size();i++){
                Actor actor = partners.get(i);
                actor.setPosition(i*100,0);
                ui.heart1.addActor(actor);
            }
        }
        
        //不显示额外步的情况，取消相关UI
        if(UserStore.getInstance().getLives() <= 0 && !levelData.isDailyChallenge() || !AdManager.isAdReady()){
            ((Group) ui.close).setVisible(false);
            ui.yPackLabel.moveBy(0,50);
        }
    }
    
    //生命不足时显示购买对话框
    public static void showNoLifeDialog(PassConditionDialog dialog) {     
        // The buy-heart dialog is built and shown in any case, but attached and centered only if
        // the source dialog still has a stage.
        BuyHeartDialog noLifeDialog = new BuyHeartDialog(false);
        noLifeDialog.show2();
                
        Stage stage = dialog.getStage();
        if(stage != null){//有时候可能界面已经关闭了
            stage.addActor(noLifeDialog);
            UiUtil.centerInStage(noLifeDialog, stage);
        }
	}
}
