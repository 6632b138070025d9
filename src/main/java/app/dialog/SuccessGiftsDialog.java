/*
 * Level-complete gift dialog that lets the player open up to three gift boxes. On an unshuffled
 * board the first gift is free; every other gift is tied to a rewarded ad. initUI picks the
 * starting view from board.shuffling and ad readiness, and act keeps the ad icon in step with ad
 * readiness while waiting is set. Each opening goes through openGifts, which hides that box,
 * advances giftIndex, and shows a WelcomeDialog whose close handler, GiftDialogUpdater, prepares
 * the next step. The continue button either shows a one-time rate prompt on level 5 or goes to the
 * level screen.
 */
package app.dialog;

import cn.lorrolix.reward.RewardType;
import cn.lorrolix.screens.LevelScreen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;
import com.lorrolix.common.LorroLixCallback;

import androidx.appcompat.widget.GameHelpers;
import app.AdManager;
import app.SocialSync;
import app.UserStore;
import app.game.elements.GameContext;
import app.scene.MessageFactory;
import app.screenui.ViewBinder;
import app.user.GameUser;
import app.config.RewardEntry;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import app.widget.ActorButton;

import java.util.ArrayList;
import java.util.HashMap;

public class SuccessGiftsDialog extends BaseDialog{
	public static final int initialIndex;
	
	static{
		initialIndex = 0;
	}

	public ViewBinder ui = new ViewBinder(2);
	/**
	 * Count of gifts opened so far. openGifts uses the values 0 to 2 to pick a box, and 3 ends the
	 * sequence.
	 */
	public int giftIndex = initialIndex;
	/**
	 * True while the dialog waits for the player to watch an ad for the next gift; act() updates
	 * the ad icon only while this is set.
	 */
	public boolean waiting = false;//接下来要广告
	
	public SuccessGiftsDialog(GameContext host) {
		super(false);
		this.host = host;
	}
	
	public GameContext host;
	
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(waiting){
			// Checked every frame, so the icon appears once an ad loads and stays hidden after the
			// third gift.
			boolean showIcon = AdManager.isAdReady()&&giftIndex<3;//是否显示广告图标
			if(showIcon){
				ui.icon1.setVisible(true);
				((Group) ui.infoLabel).setVisible(true);
			}else{
				ui.icon1.setVisible(false);
				((Group) ui.infoLabel).setVisible(false);
			}
		}
	}

	@Override
	public void bindUI() {
		// Only the XML is loaded here; the actors are bound in initUI.
		UiBinder.bindXml(this, "ui/dialog/success_show_gifts_dialog.xml");
	}


	@Override
	public void bindEvents() {
		((ActorButton) ui.titleLabel).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				SocialSync.submitUserStats();
				// The rate dialog shows only on level 5 while comment is 0. Setting it to 1 and
				// saving makes it a one-time prompt.
				boolean popupRateDialog = host.board.levelNumber==5&&UserStore.getInstance().readUserState().comment==0;
				if(popupRateDialog){
					GameUser user = UserStore.getInstance().readUserState();
					RateDialog rateDialog = new RateDialog();
					rateDialog.build();
					rateDialog.setPosition(0, 0);
					addActor(rateDialog);
					rateDialog.setColor(Color.CLEAR);
					rateDialog.addAction(Actions.alpha(1,0.2f,Interpolation.exp5));
					user.comment = 1;
					UserStore.getInstance().saveUser(user);
				}else{
					int highestLevel = UserStore.getInstance().getPassLevel();
					HashMap<String,Object>map = new HashMap<String,Object>();
					map.put("positionLevel", host.board.levelNumber);
					// autoMoveToNextLevel is added only when this level is the highest passed
					// level and the board is not shuffling.
					if(highestLevel==host.board.levelNumber&&!host.board.shuffling){
						map.put("autoMoveToNextLevel", true);
					}
					host.game.goScreen(LevelScreen.class, map);
				}
			}
		});
		((ActorButton) ui.icon4).addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				SoundPlayer.play("common/sound.button.click");
				// Hides the info and the continue button while a gift or ad is in progress; the
				// failure paths restore waiting and the button.
				waiting = false;
				((Group) ui.infoLabel).setVisible(false);
				((ActorButton) ui.titleLabel).setVisible(false);
				
				// The first gift on an unshuffled board opens directly; every other case goes
				// through a rewarded ad.
				if(!host.board.shuffling&&giftIndex==0){
					openGifts(SuccessGiftsDialog.this);
				}else{
					LorroLixCallback cb = new LorroLixCallback(){
						@Override
						public void callback(LorroLixCallback.CallbackData callbackData) {
							// The ad result is handled inside a posted runnable, so the UI changes
							// run on the render thread.
							Gdx.app.postRunnable(new Runnable() {
								public void run() {
									if(callbackData.result){
										openGifts(SuccessGiftsDialog.this);
									}else{
										waiting = true;
										((ActorButton) ui.titleLabel).setVisible(true);
										// callbackData.msg is used as a localization key for the
										// warning text.
										MessageFactory.createMessage(LorroLix.localization.getString(callbackData.msg)).showWarning(getStage());
									}
								}
							});
						}
					};
					if(AdManager.isAdReady()){
						AdManager.showRewardedAd(cb);
					}else{
						// No ad is ready, so nothing opens; the dialog goes back to waiting, and
						// act() shows the icon once an ad loads.
						waiting = true;
						((ActorButton) ui.titleLabel).setVisible(true);
					}
				}
			}
		});
	}
	/**
	 * Picks the box for the current index and builds its reward. It then increments giftIndex
	 * before the reward dialog is shown, so GiftDialogUpdater sees the new count when that dialog
	 * closes.
	 */
	public static void openGifts(SuccessGiftsDialog dialog) {
		ViewBinder ui = dialog.ui;
		int giftIndex = dialog.giftIndex;
		// secondGroup is also the default for any index outside 0 to 2.
		Group iconGroup = (Group) ui.secondGroup;
		if(giftIndex==0){
			iconGroup = (Group) ui.secondGroup;
		}else if(giftIndex==1){
			iconGroup = (Group) ui.thirdGroup;
		}else if(giftIndex==2){
			iconGroup = (Group) ui.fourthGroup;
		}
		
		RewardEntry entry = null;
		Runnable callback = null;
		
		if(giftIndex==0){
			// On a shuffling board even the first gift is a random ad gift with a
			// WatchAdCounterTask callback; otherwise the first gift is the coins held in the board
			// state.
			if(dialog.host.board.shuffling){
				entry = GameHelpers.randomAdGift();
				callback = new WatchAdCounterTask(dialog);
			}else{
				entry = new RewardEntry();
				entry.type = RewardType.coin;
				entry.count = dialog.host.board.state.coins;
			}
		}else{
			entry = GameHelpers.randomAdGift();
			callback = new WatchAdCounterTask(dialog);
		}
		
		iconGroup.setVisible(false);
		dialog.giftIndex++;
		
		WelcomeDialog rewardDialog = new WelcomeDialog();
		rewardDialog.build();
		ArrayList<RewardEntry>entries = new ArrayList<RewardEntry>();
		entries.add(entry);
		rewardDialog.setRewards(entries);
		// When the reward dialog closes, this runs the callback and then sets up the next state
		// from the updated giftIndex.
		rewardDialog.onClose = new GiftDialogUpdater(dialog,callback);
		UiUtil.centerOnStage(rewardDialog, dialog.getStage());
		dialog.getStage().addActor(rewardDialog);
	}

	@Override
	public void closeDialog(Runnable callback) {
		if(callback!=null){
			callback.run();
		}
	}

	@Override
	public void fadeIn() {
	}

	@Override
	public void initUI() {
		ui.bindActors(this);
		ui.boxGroup.setVisible(false);
		((ActorButton) ui.titleLabel).setVisible(false);
		
		// Only the children take touches, so the dialog's own area does not capture taps.
		setTouchable(Touchable.childrenOnly);
		
		boolean showAnimation = false;
		if(!host.board.shuffling){//若不是洗牌则直接显示值
			ui.icon1.setVisible(false);
			((Group) ui.infoLabel).setVisible(true);
			((ActorButton) ui.titleLabel).setVisible(false);
			showAnimation = true;
		}else{//若是洗牌则为值加上广告
			boolean showIcon = AdManager.isAdReady();//是否显示广告图标
			if(showIcon){
				ui.icon1.setVisible(true);
				((Group) ui.infoLabel).setVisible(true);
				((ActorButton) ui.titleLabel).addAction(Actions.delay(1, Actions.visible(true)));
				// Places mainLabel 25 units right of centre; for example, a parent 400 wide and a
				// label 200 wide give x = 200 - 100 + 25 = 125.
				ui.mainLabel.setX(ui.mainLabel.getParent().getWidth()/2-ui.mainLabel.getWidth()/2+25);
				showAnimation = true;
			}else{
				ui.icon1.setVisible(false);
				((Group) ui.infoLabel).setVisible(false);
				((ActorButton) ui.titleLabel).setVisible(true);
			}
			
		}
		if(showAnimation){
			// Pops the box in from zero scale over 0.2 seconds. It was hidden above so that it is
			// never seen at full size before the animation starts.
			ui.boxGroup.addAction(Actions.sequence(
				Actions.scaleTo(0, 0),
				Actions.visible(true),
				Actions.scaleTo(1,1,0.2f)
			));
		}
	}

}
