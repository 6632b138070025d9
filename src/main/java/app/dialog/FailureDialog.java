/*
 * Level-failed popup: it requests an interstitial when built, offers a retry through the
 * level-start dialog or buying a pass, and when closed with onClose opens the level screen
 * positioned on the failed level.
 */
package app.dialog;

import cn.lorrolix.entities.BuyCoinType;
import cn.lorrolix.match3.core.entity.LevelDataDefinition;
import cn.lorrolix.match3.core.utils.LevelDataReaderAgent;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import app.AdManager;
import app.billing.BillingServiceImpl;
import app.booster.control.LevelScore;
import app.game.elements.GameContext;
import app.scene.MessageFactory;
import app.service.BillingService;
import app.util.SoundPlayer;
import app.util.UiUtil;
import app.util.UiBinder;
import app.widget.ActorButton;

import java.util.HashMap;
import java.util.Map;

/**
 * 失败界面
 */
public class FailureDialog extends BaseDialog2 {
	public GameContext gameContext;

    public FailureDialog(final GameContext gameContext) {
        super(true);
        this.gameContext = gameContext;
        //失败后弹出插页广告
        AdManager.showLevelInterstitial(gameContext.board.levelNumber, false);
        onClose = new Runnable(){
			public void run() {
				goToLevel(FailureDialog.this);
			}
        };
    }
    
    @Override
    public void bindEvents(){
        addClickListener((ActorButton) ui.retryButton,new Runnable(){
			public void run() {
				SoundPlayer.play("common/sound.button.close");
                // Passing null rather than onClose keeps goToLevel from running, so this close
                // does not go to the level screen.
                closeDialog(null);
                LevelDataDefinition levelData = LevelDataReaderAgent.getLevelData(gameContext.board.levelNumber);
                //显示关卡开始界面
                BaseDialog dialog2 = new PassConditionDialog(levelData);
                dialog2.show2();
                // Assigned after show2; BaseDialog's close button reads onClose at click time, so
                // it still takes effect.
                dialog2.onClose = new CallbackRunner(FailureDialog.this);
                gameContext.root.addActor(dialog2);
                UiUtil.centerDialog(dialog2);
			}
        });
        //购买关卡
        addClickListener((ActorButton) ui.buyPassButton ,new Runnable(){

			public void run() {
				SoundPlayer.play("common/sound.button.click");
				LorroLixCallback callback = new LorroLixCallback(){
	                @Override
	                public void callback(final CallbackData callbackData) {
	                	Gdx.app.postRunnable(new Runnable() {
							public void run() {
								// Only a successful purchase closes the dialog, and that close
								// uses its own runnable, so goToLevel is skipped here too.
								if(callbackData.result){
		                            closeDialog(new Runnable(){
		    		    				public void run() {
		    		    					// Marks the goal as met by copying targetCount into
		    		    					// achieved before the restart.
		    		    					gameContext.board.state.targetPair.achieved = gameContext.board.state.targetPair.targetCount;
		                                	gameContext.screenListener.restartLevel();
		    		    				}
		                            });
		                        }else{
		                            MessageFactory.createMessage(LorroLix.localization.getString("vstring/msg_oper_failed")).show(getStage());
		                        }
							}
	                	});
	                }
	            };
		        BillingService billingService = LorroLix.billingService;
		        // Without a billing service the click only plays the sound.
		        if(billingService != null){
	                String productId = BuyCoinType.passLevel.produceId;
		            ((BillingServiceImpl) billingService).purchase(productId, callback);
		        }
			}
        });
    }
    
	/**
	 * Sends the failed level's number to the level screen as "positionLevel".
	 */
	public static void goToLevel(FailureDialog dialog) {
    	//跳转到关卡界面
        Map<String,Object> map = new HashMap<String,Object>();
        map.put("positionLevel", dialog.gameContext.board.levelNumber);
        dialog.gameContext.game.goScreen(LevelScreen.class, map);	
	}

    @Override
    public void initUI() {
        // Actors are bound first because the label is one of them; it shows the level number
        // through the game_level format.
        ui.bindActors(this);
        ((Label) ui.label).setText(LorroLix.localization.format("vstring/game_level", gameContext.board.levelNumber));
    }
    public LevelScore ui = new LevelScore(2);
    @Override
    public void bindUI() {
        UiBinder.bind(this,"ui/dialog/failure_dialog.xml");
        
    }
}
