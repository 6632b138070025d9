/*
 * Handles a tap on a lottery card. While the dialog is not busy, it flips the chosen card to show
 * its prize, then deals the dialog's remaining rewards onto every other card and flips those one
 * after another. After the chosen card's reveal and a two second pause it runs
 * LotteryRewardRunnable with onFinish, and onFinish schedules ShowLotteryButtonRunnable half a
 * second later.
 */
package app.dialog;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.dialog.LotteryDialog.LotteryItem;
import app.util.SoundPlayer;

public class LotteryItemClickListener extends ClickListener{
    public final LotteryItem item;
    public final int amount;
    public final LotteryDialog dialog;

    public LotteryItemClickListener(LotteryDialog dialog, LotteryItem item, int amount){
        this.dialog = dialog;
        this.item = item;
        this.amount = amount;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // busy stays true until a new round is dealt, so taps on the other cards are ignored.
        if(!dialog.busy){
            ((ImageButton)dialog.ui.closedSet).setVisible(false);
            dialog.busy = true;

            LotteryItem item = this.item;
            Runnable onFinish = () -> {
                dialog.addAction(Actions.delay(0.5f, Actions.run(new ShowLotteryButtonRunnable(dialog))));
            };

            // 翻开选中的奖项
            SoundPlayer.play("common/sound.luckypack.open");
            item.amount = amount;
            item.numLabel.setText("" + item.amount);
            // Scaling x to 0 and back gives a flip, with the face switched at its narrowest point.
            // The chosen card takes 0.4 s to flip, waits 2 s, runs the reward at 2.4 s and then
            // pulses every 1.2 s without end.
            item.addAction(Actions.sequence(
                Actions.delay(0f),
                Actions.scaleTo(0, 1, 0.2f, Interpolation.pow2In),
                Actions.run(new RevealChosenItemRunnable(item)),
                Actions.scaleTo(1, 1, 0.2f, Interpolation.pow2Out),
                Actions.run(new ChosenItemRevealedRunnable(item)),
                Actions.delay(2f),
                Actions.run(new LotteryRewardRunnable(item, onFinish)),
                Actions.forever(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 1.2f), Actions.scaleTo(1f, 1f, 1.2f)))
            ));

            // 依次翻开其余的奖项
            int index = 5;
            // Delays start at 5 × 0.2 = 1 s and grow by 0.2 s per card, so with eight other cards
            // the last one starts at 2.4 s. Each unchosen card needs an entry in dialog.rewards,
            // since remove(0) throws once the list is empty.
            for(int i = 0; i < dialog.items.size(); i++){
                LotteryItem ci = dialog.items.get(i);
                if(ci != item){
                    ci.amount = dialog.rewards.remove(0).count;
                    ci.numLabel.setText("" + ci.amount);
                    ci.addAction(Actions.sequence(
                        Actions.delay(index * 0.2f),
                        Actions.scaleTo(0, 1, 0.1f, Interpolation.pow2In),
                        Actions.run(new SwitchVisibilityTask(ci)),
                        Actions.scaleTo(1, 1, 0.1f, Interpolation.pow2Out)
                    ));
                    index++;
                }
            }
        }
    }
}
