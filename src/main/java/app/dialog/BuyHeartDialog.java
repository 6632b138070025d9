/*
 * Lets the player pick a number of hearts priced at 200 coins each and buy them with coins. initUI
 * binds the layout widgets into ui and shows one heart at 200. bindEvents wires the minus, plus
 * and buy buttons, which keep heartCount, the count label and the price label in step. A
 * successful buy spends coins, raises lives up to a cap of 8, submits stats and closes with
 * onBuyComplete. With too few coins, this dialog hides and a coin shop opens; the shop animates
 * this dialog back in when it closes.
 */
package app.dialog;

import app.SocialSync;
import app.UserStore;
import i2.LabelUtil;
import app.scene.MessageFactory;
import app.screenui.ConsentDialogBuilder;
import i2.LabelUtil;
import app.util.SoundPlayer;
import app.util.UiBinder;
import app.widget.ActorButton;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.lorrolix.common.LorroLix;

public class BuyHeartDialog extends AnimatedDialog {
    /**
     * Hearts selected for purchase. Minus keeps it at least 1, and plus stops once current lives
     * plus this count reaches 8.
     */
    public int heartCount = 1;
    public Runnable onBuyComplete;
    public BuyHeartDialog(boolean createBg) {
        super(createBg);
    }

    public ConsentDialogBuilder ui = new ConsentDialogBuilder(1);

    @Override
    public void bindUI() {
        UiBinder.bind(this, "ui/dialog/buy_heart_dialog.xml");
    }

    @Override
    public void bindEvents() {
        ((ImageButton) ui.decrButton).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                // Minus never drops below one heart, and the price label always shows heartCount
                // times 200; for example, 3 hearts reads 600.
                if(heartCount > 1) {
                    heartCount--;
                    LabelUtil.setNumber(new StringBuilder(), heartCount, (Label) ui.numLabel);
                    ((ActorButton) ui.buyButton).label.setText(heartCount * 200+"");
                }
                super.clicked(event, x, y);
            }
        });

        ((ImageButton) ui.incrButton).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                SoundPlayer.play("common/sound.button.click");
                int cur = UserStore.getInstance().getLives();
                // Plus grows the selection only while lives plus the selection stays under 8. With
                // 5 lives, heartCount can reach 3, because 5+3=8 blocks the next tap, which then
                // shows the full-lives message with the cap.
                if(cur+heartCount < 8) {
                    heartCount++;
                    LabelUtil.setNumber(new StringBuilder(), heartCount, (Label) ui.numLabel);
                    ((ActorButton) ui.buyButton).label.setText(heartCount*200+"");
                }else{
                    MessageFactory.create(LorroLix.localization.format("vstring/msg_full_lives", 8)).show(getStage());
                }
                super.clicked(event, x, y);
            }
        });

        ((ActorButton) ui.buyButton).addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                int coins = UserStore.getInstance().getCoins();
                if (coins >= heartCount * 200) {
                    SoundPlayer.play("common/sound.buy.success");

                    ((ActorButton) ui.buyButton).clearListeners();

                    // The buy button's listeners were removed just above, so a further tap during
                    // the close delay cannot charge coins again.
                    UserStore.getInstance().spendCoins(heartCount * 200);

                    UserStore userStore = UserStore.getInstance();
                    int lives = userStore.getLives() + heartCount;
                    // Lives are capped at 8 even when the selection would pass it; for example, 6
                    // lives plus 3 hearts stores 8.
                    int nextLives = lives > 8 ? 8 : lives;
                    userStore.setLives(nextLives);

                    disposeWidgets();
                    SocialSync.submitUserStats();

                    MessageFactory.create(LorroLix.localization.getString("vstring/msg_buy_succeed")).show(getStage());

                    // Closing waits 0.2 seconds so the success message is visible, then passes
                    // onBuyComplete to closeDialog.
                    addAction(Actions.delay(0.2f,Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            closeDialog(onBuyComplete);
                        }
                    })));
                }else{
                    // With too few coins, this dialog animates out and a coin shop is added to it
                    // as a child, centred on this dialog's size. RefreshDialogTask animates this
                    // dialog back in when the shop closes.
                    animateOut();
                    BuyCoinDialog buyCoinDialog = new BuyCoinDialog(false);
                    buyCoinDialog.show();
                    buyCoinDialog.onClose = new RefreshDialogTask(BuyHeartDialog.this);
                    buyCoinDialog.setPosition(getWidth()/2-buyCoinDialog.getWidth()/2,getHeight()/2-buyCoinDialog.getHeight()/2);
                    addActor(buyCoinDialog);
                }
            }
        });
    }

    @Override
    public void initUI() {
        ui.bindActors(this);

        // Shows heartCount, which is 1 on a fresh dialog, with the matching price of 200.
        LabelUtil.setNumberText(new StringBuilder(), heartCount, "", (Label) ui.numLabel);
        ((ActorButton) ui.buyButton).label.setText(200+"");
        initWidgets(false,true,true,false,false,false);
        animateIn();
    }
}
