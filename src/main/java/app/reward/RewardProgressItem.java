/*
 * Base reward widget: the constructor binds the layout and sets the icon from the config, and
 * collectTo applies the reward and then flies the item away. Subclasses provide applyReward,
 * addValue and start.
 */
package app.reward;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.booster.control.LevelScore;
import app.config.RewardEntry;
import app.util.UiBinder;
import app.util.UiUtil;

public class RewardProgressItem extends Group {
	public RewardEntry config;
	public LevelScore widgets = new LevelScore(4);

	public RewardProgressItem(RewardEntry cfg) {
		this.config = cfg;
		UiBinder.bind(this, "rewardProgressItem");
		this.widgets.bind(this);

		LevelScore bind = this.widgets;
		Image image = (Image) bind.icon;
		image.setDrawable(UiUtil.getDrawable(cfg.type.image));

		// Alignment 1 is the centre, so the scaling in flyTo and in subclasses grows from the
		// middle.
		this.setOrigin(1);
	}

	public void collectTo(Vector2 target, Runnable callback) {
		this.applyReward();
		this.flyTo(target, callback);
	}

	public void flyTo(Vector2 target, Runnable callback) {
		// Moves to target in 0.3 s while shrinking to 0.6, runs callback, then bobs 20 px
		// diagonally forever.
		this.addAction(
				Actions.sequence(
						Actions.parallel(
								Actions.moveToAligned(
										target.x, target.y, 1, 0.3F),
								Actions.scaleTo(0.6F, 0.6F, 0.3F)),
						Actions.run(callback),
						Actions.forever(
								Actions.sequence(
										Actions.moveBy(20.0F, 20.0F, 2.0F),
										Actions.moveBy(-20.0F, -20.0F, 2.0F)))));
	}

	public void applyReward() {
		throw null;
	}

	public void addValue(int value) {
		throw null;
	}

	public void start() {
		throw null;
	}
}
