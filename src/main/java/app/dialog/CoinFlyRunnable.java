/*
 * Plays the coin reward animation for a redeemed code. It splits the code's coin total into
 * batches and flies one token per batch from just above the confirm button to the second counter
 * widget, spaced 0.1s apart with 0.3s per flight. Each arrival goes to CoinPickHandler and the end
 * of the run goes to RedeemSuccessRunnable.
 */
package app.dialog;

import app.util.CoinSplitUtil;
import app.effect.CoinFlyTask;
import app.effect.CoinFlyTask;
import app.widget.ActorButton;
import cn.lorrolix.restful.entity.RedeemCode;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;

import java.util.List;

public class CoinFlyRunnable implements Runnable {
    
    public final RedeemCodeDialog owner;
    public final RedeemCode redeemCode;
    
    public CoinFlyRunnable(RedeemCodeDialog owner, RedeemCode redeemCode) {
        this.owner = owner;
        this.redeemCode = redeemCode;
    }
    
    @Override
    public void run(){
        int coin = redeemCode.getCoin();
        /*coin飞行特效*/
        ActorButton okButton = (ActorButton)owner.view.confirmButton;
        // Adding 50 in the button's local coordinates starts the flight 50 units above the
        // button's centre, then converts that point to stage space.
        Vector2 target = okButton.localToStageCoordinates(new Vector2(okButton.getWidth()/2, okButton.getHeight()/2+50));
        Vector2 destination = owner.secondWidget.getStagePosition();

        List<Integer> countList = CoinSplitUtil.splitCoins(coin);
        // One flying token is created per entry in the split list, so the number of tokens equals
        // countList.size() and not the coin total.
        CoinFlyTask coinFlyTask = new CoinFlyTask(countList.size());
        coinFlyTask.interval = 0.1f;
        coinFlyTask.duration = 0.3f;
        coinFlyTask.from = target;
        coinFlyTask.to = destination;
        coinFlyTask.listener = new CoinPickHandler(owner, countList);
        coinFlyTask.onFinish = new RedeemSuccessRunnable(owner, coin);
        Stage stage = owner.getStage();
        // If the dialog is not on a stage, nothing is animated and RedeemSuccessRunnable never
        // runs.
        if (stage != null) {
            stage.addActor(coinFlyTask);
            coinFlyTask.start();
        }
    }

}
