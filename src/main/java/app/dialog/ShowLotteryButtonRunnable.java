/*
 * After a lottery round, shows the closedSet button when no ad is ready; otherwise it hides the
 * cards in openSet and shows grid for the next ad-unlocked round.
 */
package app.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;

import app.AdManager;

public class ShowLotteryButtonRunnable implements Runnable{
    public final LotteryDialog dialog;

    public ShowLotteryButtonRunnable(LotteryDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if(!AdManager.isAdReady()){
            ((ImageButton)dialog.ui.closedSet).setVisible(true);
        }else{
            ((Group)dialog.ui.openSet).setVisible(false);
            ((Group)dialog.ui.grid).setVisible(true);
        }
    }
}
