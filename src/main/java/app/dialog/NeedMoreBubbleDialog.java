/*
 * Offers three ways to get more bubbles: a rewarded ad whose button greys out once freeAdds
 * reaches three, coin purchases priced 400 and 700, and a free button that appears only on the
 * level recorded for it. Each frame act syncs the ad button's colour, touchability and label with
 * ad readiness and the remaining free count, unless an ad is loading. Coin purchases go through
 * purchaseWithCoins, which charges via AddCoinsTask, flies a coin and closes the dialog a second
 * later through RunAfterDialogTask. A successful ad is handled by PurchaseCallback2. Too few coins
 * hides this dialog and opens BuyCoinDialog, which restores it on close.
 */
package app.dialog;

import app.AdManager;
import app.UserStore;
import util.PrefsUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.util.UiUtil;
import app.game.elements.Board;
import app.game.elements.GameContext;
import app.screenui.BubbleUi;
import app.widget.ActorButton;

import androidx.appcompat.widget.GameHelpers;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.lorrolix.common.LorroLix;

/**
 * not enough bubbles, ask to buy more bubbles
 */
public class NeedMoreBubbleDialog extends AnimatedDialog {

    public GameContext gameContext;
    public BubbleUi bubbleUi = new BubbleUi();
    /**
     * True from the ad button tap until PurchaseCallback2 runs; while set, act leaves the button
     * in its loading state instead of refreshing it.
     */
    public boolean loading;
    /**
     * Same object as gameContext.board; initUI compares its levelNumber with the saved
     * showAdd10Free value.
     */
    public Board levelData;

    public Runnable onBuy400Callback;//buy 400 gold to purchase bubbles callback
    public Runnable onBuy700Callback;//buy 700 gold to purchase bubbles callback
    public Runnable onSuccessCallback;//rewarded video watched successfully callback
    
    public NeedMoreBubbleDialog(GameContext gameContext){
        super(true);
        this.gameContext = gameContext;
        this.levelData = gameContext.board;
    }

    @Override
    public void act(float delta){
        super.act(delta);

        if (loading)
            return;

        // With no ad ready the button is disabled and shows the no-ad text; a later frame
        // re-enables it once an ad becomes ready.
        if (!AdManager.isAdReady()){
            bubbleUi.add3Button.background.setColor(Color.LIGHT_GRAY);
            bubbleUi.add3Button.setTouchable(Touchable.disabled);
	
            bubbleUi.add3Button.label.setText(LorroLix.localization.getString("vstring/label_no_ad"));
        }else{
            int freeAdds = this.gameContext.board.state.freeAdds;
            // Remaining free ads: freeAdds 1 gives 2, so the button is white and enabled with the
            // free label plus "(2)"; at freeAdds 3 the label ends in "(0)" and the button is
            // greyed and untouchable.
            int leftFreeAdds = 3 - freeAdds;
            if (leftFreeAdds > 0){
                bubbleUi.add3Button.background.setColor(Color.WHITE);
                bubbleUi.add3Button.setTouchable(Touchable.enabled);
            }else{
                bubbleUi.add3Button.background.setColor(Color.LIGHT_GRAY);
                bubbleUi.add3Button.setTouchable(Touchable.disabled);
            }	
           bubbleUi.add3Button.label.setText(LorroLix.localization.getString("vstring/label_free")+"("+leftFreeAdds+")");
        }
    }

    @Override
    public void bindUI(){
        UiBinder.bind(this,"ui/dialog/need_more_bubble_dialog.xml");
        bubbleUi.add3Button = (ActorButton) findActor("add3Btn");
        bubbleUi.add10Group = (Group) findActor("add10Group");
        bubbleUi.add3Group = (Group) findActor("add3Group");
        bubbleUi.add5Group = (Group) findActor("add5Group");
        bubbleUi.add10Coin = (Image) findActor("add10Coin");
        bubbleUi.add5Coin = (Image) findActor("add5Coin");
        bubbleUi.closeButton = (ImageButton) findActor("close");
        bubbleUi.add10BtnFree = (ActorButton) findActor("add10BtnFree");
        bubbleUi.add10Button = (ActorButton) findActor("add10Btn");
        bubbleUi.add5Button = (ActorButton) findActor("add5Btn");
    }

    @Override
    public void bindEvents(){
       bubbleUi.add3Button.addListener(new ClickListener(){

            @Override
            public void clicked(InputEvent event, float x, float y){
                SoundPlayer.play("common/sound.button.click");
                if (AdManager.isAdReady()) {
                    // Setting loading first stops act from overwriting the loading label on the
                    // next frame.
                    loading = true;
                    bubbleUi.add3Button.label.setText(LorroLix.localization.getString("vstring/label_loading"));
                    bubbleUi.add3Button.background.setColor(Color.LIGHT_GRAY);
                    bubbleUi.add3Button.setTouchable(Touchable.disabled);
                    // The result arrives in PurchaseCallback2, which clears loading and either
                    // closes with onSuccessCallback or shows the returned message.
                    AdManager.showRewardedAd(new PurchaseCallback2(NeedMoreBubbleDialog.this));                    
                } 
                super.clicked(event, x,y);
            }
        });

        bubbleUi.add5Button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    
                    // Coins are only checked here; the charge happens later in AddCoinsTask, when
                    // the coin animation starts.
                    if (UserStore.getInstance().getCoins() >= 400) {
                        int amount = 400;
						// The ad button and both coin buttons are disabled so another tap cannot
						// start a second purchase while the animation and the delayed close run.
						bubbleUi.add3Button.setTouchable(Touchable.disabled);
                        bubbleUi.add5Button.setTouchable(Touchable.disabled);
                        bubbleUi.add10Button.setTouchable(Touchable.disabled);
                        purchaseWithCoins(NeedMoreBubbleDialog.this, amount, bubbleUi.add5Coin, onBuy400Callback); 
                    } else {
                            // Not enough coins: this dialog animates out and BuyCoinDialog opens
                            // inside it; that dialog's onClose animates this one back in.
                            animateOut();
                            showNeedMoreDialog();
                    }
            }
        });

        bubbleUi.add10Button.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                   
                    // Same flow as the 400 button, charging 700 and finishing with
                    // onBuy700Callback.
                    if (UserStore.getInstance().getCoins() >= 700) {
                        int amount = 700;
						bubbleUi.add3Button.setTouchable(Touchable.disabled);
                        bubbleUi.add5Button.setTouchable(Touchable.disabled);
                        bubbleUi.add10Button.setTouchable(Touchable.disabled);
                        purchaseWithCoins(NeedMoreBubbleDialog.this, amount, bubbleUi.add10Coin, onBuy700Callback); 
                        
                    } else {
                            animateOut();
                            showNeedMoreDialog();
                    }
            }
        });

        bubbleUi.add10BtnFree.addListener(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                    SoundPlayer.play("common/sound.button.click");
                    
                    // Runs the same callback as the 700-coin purchase, with no coin check or
                    // charge.
                    closeDialog(onBuy700Callback);
            }
        });
    }

    @Override
    public void initUI(){
        // The price labels are set in code, so they must match the 400 and 700 thresholds checked
        // in the click handlers.
        bubbleUi.add5Button.label.setText("400");
        bubbleUi.add10Button.label.setText("700");
        
        initWidgets(false, false, true, false, false, false);
        animateIn();

        // showAdd10Free holds 0 until AddFreeRunnable first stores a level number; with 12 stored,
        // the free button shows on level 12 and is hidden on every other level.
        Integer showAdd10Free = Integer.valueOf(PrefsUtil.getInt(UserStore.getInstance().settings, "showAdd10Free", 0));
        if (showAdd10Free == 0 || showAdd10Free == levelData.levelNumber) {
            bubbleUi.add10BtnFree.setVisible(true);
            // After half a second AddFreeRunnable shows the guide for the free button, and the
            // guide's completion records this level.
            addAction(Actions.delay(0.5f, Actions.run(new AddFreeRunnable(this))));
        } else {  
            bubbleUi.add10BtnFree.setVisible(false);      
        }
    }    
    /**
     * Charges and animates a coin purchase. The coin actor starts at secondWidget's start
     * position, flies for 0.6 s to the centre of source, then removes itself. AddCoinsTask is the
     * first action in that sequence, so coins are spent and widgets disposed before the flight
     * begins.
     */
    public static void purchaseWithCoins(NeedMoreBubbleDialog dialog, int amount, Actor source, Runnable onCompleted) {
        AddCoinsTask action = new AddCoinsTask(dialog, amount);
        RunnableAction additem = Actions.run(action);
        SoundPlayer.play("common/sound.buy.success");
        Actor coin = GameHelpers.createActor("coin");
        Vector2 center = dialog.secondWidget.getStartPosition();
        coin.setPosition(center.x, center.y, Align.center);
        UiUtil.initFlyActor(coin);
        dialog.getStage().addActor(coin);
        // The source centre is converted to stage coordinates because the coin is added to the
        // stage root, not to this dialog.
        Vector2 vec = source.localToStageCoordinates(new Vector2(source.getWidth() / 2.0f, source.getHeight() / 2.0f));
        Action animation = Actions.moveToAligned(vec.x, vec.y, Align.center, 0.6f, Interpolation.exp5);
        coin.addAction(Actions.sequence(additem, animation, Actions.removeActor()));
        // The close is scheduled on the dialog rather than on the coin, so it fires one second
        // after the purchase, roughly 0.4 s after the 0.6 s flight ends.
        Action callback = Actions.delay(1f, Actions.run(new RunAfterDialogTask(dialog, onCompleted)));
        dialog.addAction(callback);
    }

/**
 * Opens BuyCoinDialog as a child of this dialog, centred in it; onClose is assigned after show2
 * and brings this dialog back with animateIn.
 */
public void showNeedMoreDialog() {
    BaseDialog dialog = new BuyCoinDialog(false);

    dialog.show2();
    dialog.onClose = new Runnable(){
            public void run(){
                animateIn();
            }
    };
    // Centring uses this dialog's size: a 720-wide dialog and a 600-wide child give x = 60.
    dialog.setPosition(this.getWidth()/2f-dialog.getWidth()/2f, this.getHeight()/2f-dialog.getHeight()/2f);
    this.addActor(dialog);
}
}
