/*
 * A marker for a build step under construction. Every frame it counts down to entry.finishTime,
 * and once that time passes it switches to the finished icon, clears the caption and hides the
 * coin cost for good.
 */
package app.scene;

import app.util.UiUtil;
import util.PrefsUtil;

/**
 * The marker of a step being built: the time left, and the coins that finish it at once
 * (costPanel); when the time is up it is finished and shows so.
 */
public class BuildStateActor extends BuildMenu {
	public final BuildEntry entry;
	public final BuildMenu costPanel;
	public boolean finished;

	public BuildStateActor(BuildEntry entry) {
		super("build/buildState", "", 80);
		this.entry = entry;
		costPanel = new BuildMenu("common/coin", String.valueOf(entry.def.coinCost), 30);
		// getWidth() is the marker's width, 80, so the cost panel sits just to its right.
		costPanel.setPosition(getWidth(), 0);
		addActor(costPanel);
		// Called once here, so the first frame already shows the time left, or the finished look
		// if the time has passed.
		update();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Once finished, updates stop, and the marker never goes back even if finishTime changes.
		if (!finished) {
			update();
		}
	}

	private void update() {
		long left = entry.finishTime - System.currentTimeMillis();
		if (left <= 0) {
			finished = true;
			icon.setDrawable(UiUtil.getDrawable("build/buildFinished"));
			label.setText("");
			costPanel.setVisible(false);
		} else {
			// formatTime gets the remaining time in milliseconds.
			label.setText(PrefsUtil.formatTime(left));
		}
	}
}
