/*
 * Runnable that animates a lottery prize's coins flying from the item's image to the dialog's
 * second widget. It splits the amount into chunks and creates one flying coin per chunk. It passes
 * the chunks to LotteryCoinCallback, and the finish step to LotteryFlyFinish along with the
 * caller's callback.
 */
package app.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

import app.effect.CoinFlyTask;
import app.effect.CoinFlyTask;
import app.util.CoinSplitUtil;

import java.util.List;

public class CoinFlyStarter implements Runnable{
	
	public final LotteryDialog.LotteryItem source;
	public final Runnable callback;
	
	public CoinFlyStarter(LotteryDialog.LotteryItem source, Runnable callback) {
		super();
		this.source = source;
		this.callback = callback;
	}

	@Override
	public void run() {
		LotteryDialog owner = source.dialog;
		int number = source.amount;
		// This local shadows the field; from here on, source means the item's image actor.
		Actor source = this.source.image;
		Vector2 from = source.localToStageCoordinates(new Vector2(source.getWidth()/2,source.getHeight()/2));
		Vector2 to = owner.secondWidget.getTargetPosition();
		List<Integer> split = CoinSplitUtil.split(number);
		CoinFlyTask coinFly = new CoinFlyTask(split.size());
		coinFly.duration = 0.1f;
		coinFly.from = from;
		coinFly.to = to;
		coinFly.listener = new LotteryCoinCallback(owner,split);
		coinFly.onFinish = new LotteryFlyFinish(owner,callback);
		// the dialog may already be detached when this runs
		Stage stage = owner.getStage();
		// If the dialog has no stage, the animation is never started, so the finish handler and
		// the caller's callback do not run.
		if(stage!=null){
			stage.addActor(coinFly);
			coinFly.start();
		}
	}

}
