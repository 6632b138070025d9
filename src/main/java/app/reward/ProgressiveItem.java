/*
 * Shows a reward item that fills toward a target count. start loads saved progress from
 * getProgress and the target from the config, and sizes the bar to match. addValue and
 * refreshLabel keep the label and bar in step. collectTo applies the reward, then either flies
 * away at once or first plays a completion effect.
 */
package app.reward;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import app.config.RewardEntry;
import util.EffectPlayer;
import i2.LabelUtil;
import app.widget.PanelLoader;

public class ProgressiveItem extends RewardProgressItem {
	public int progress = 0;
	public int target = 0;

	public ProgressiveItem(RewardEntry cfg) {
		super(cfg);
	}

	@Override
	public void collectTo(Vector2 target, Runnable callback) {
		boolean complete = this.isComplete();
		this.applyReward();
		if (complete) {
			Runnable finalRun = new Runnable() {
				@Override
				public void run() {
					ProgressiveItem.this.flyTo(target, callback);
				}
			};

			// Plays the explode effect centred on the item, then hides the frame, bar and count so
			// the icon pulses alone.
			EffectPlayer.play(
					"common/progressActive",
					"explode",
					this.getWidth() / 2.0F,
					this.getHeight() / 2.0F,
					this);

			((Image) this.widgets.frame).setVisible(false);
			((PanelLoader) this.widgets.progressBar).setVisible(false);
			((Label) this.widgets.countLabel).setVisible(false);

			// Pulses to double size and back; counting the delays, the flight starts about 3.6
			// seconds later.
			this.addAction(
					Actions.sequence(
							Actions.delay(1.0F),
							Actions.scaleTo(
									2.0F, 2.0F, 0.2F, Interpolation.pow2Out),
							Actions.delay(0.2F),
							Actions.scaleTo(
									1.0F, 1.0F, 0.2F, Interpolation.pow2In),
							Actions.delay(2.0F),
							Actions.run(finalRun)));
		} else {
			this.flyTo(target, callback);
		}
	}

	@Override
	public void addValue(int value) {
		this.progress = this.progress + value;
		this.refreshLabel();
	}

	public boolean isComplete() {
		return this.progress >= this.target;
	}

	public void refreshLabel() {
		Label l = (Label) this.widgets.countLabel;
		// Shows progress over target, e.g. 3/5.
		LabelUtil.setText(
				new StringBuilder().append(this.progress).append("/"), this.target, l);
		PanelLoader bar = (PanelLoader) this.widgets.progressBar;
		bar.setVisible(true);
		((PanelLoader) this.widgets.progressBar).setProgress(this.progress);
	}

	@Override
	public void start() {
		this.progress = this.getProgress();
		this.target = this.config.type.progressTotal;
		PanelLoader bar = (PanelLoader) this.widgets.progressBar;
		// Sets the bar's maximum to the target before refreshLabel sets its value.
		bar.maxValue = this.target;

		this.refreshLabel();
	}

	public int getProgress() {
		throw null;
	}
}
