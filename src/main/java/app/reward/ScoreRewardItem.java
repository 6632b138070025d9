/*
 * Reward item that shows a running amount as "+N" with the bar hidden; subclasses grant score when
 * the reward is applied.
 */
package app.reward;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.config.RewardEntry;
import i2.LabelUtil;
import app.widget.PanelLoader;

public class ScoreRewardItem extends RewardProgressItem {
	public int score = 0;

	public ScoreRewardItem(RewardEntry cfg) {
		super(cfg);
	}

	@Override
	public void addValue(int value) {
		// Each call adds to the total, so values 5 then 3 show +8.
		score = score + value;
		Label l = (Label) this.widgets.countLabel;
		LabelUtil.setText(
				new StringBuilder("+"), this.score, l);
	}

	@Override
	public void start() {
		((Label) this.widgets.countLabel).setText("");
		((PanelLoader) this.widgets.progressBar).setVisible(false);
	}

}
