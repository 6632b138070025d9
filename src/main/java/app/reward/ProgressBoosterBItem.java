/*
 * Tracks progress toward a reward in saved preferences, one key per mode: mode 0 counts toward one
 * horizontal booster, and any other mode counts toward 30 minutes of unlimited lives. applyReward
 * either saves the current progress or, once complete, resets the key to 0 and grants the reward.
 * getProgress reads the same key back, so start resumes from it.
 */
package app.reward;

import cn.lorrolix.entities.BoosterType;

import app.UserStore;
import app.config.RewardEntry;
import util.PrefsUtil;

public class ProgressBoosterBItem extends ProgressiveItem {
	public final int mode;

	public ProgressBoosterBItem(RewardEntry cfg, int mode) {
		super(cfg);
		this.mode = mode;
	}

	@Override
	public void applyReward() {
		switch (this.mode) {
			case 0:
				// The key is reset before granting, so the next round starts from 0 rather than
				// from the completed count.
				if (this.isComplete()) {
					PrefsUtil.putInt(
							UserStore.getInstance().settings,
							"progressBoosterB", 0, true);

					UserStore userStore = UserStore.getInstance();
					BoosterType boosterType = BoosterType.boosterHorizontal;
					userStore.addBooster(boosterType, 1);
					break;
				}

				PrefsUtil.putInt(
						UserStore.getInstance().settings,
						"progressBoosterB", this.progress, true);
				break;
			default:
				if (this.isComplete()) {
					PrefsUtil.putInt(
							UserStore.getInstance().settings,
							"progressUnlimitedLife30Min", 0, true);
					long now = System.currentTimeMillis();
					long expire = UserStore.getInstance()
							.getUnlimitedLifeExpireTime();
					// A negative remainder is clamped so lives extend from now rather than from a
					// past expiry.
					long remaining = expire - now;
					if (remaining < 0L) {
						remaining = 0L;
					}

					long newExpire = remaining +
							System.currentTimeMillis() +
							30L * 60L * 1000L;
					UserStore.getInstance()
							.setUnlimitedLifeExpireTime(newExpire);
					break;
				}

				PrefsUtil.putInt(
						UserStore.getInstance().settings,
						"progressUnlimitedLife30Min",
						this.progress, true);
		}
	}

	@Override
	public int getProgress() {
		int progressStored;
		switch (this.mode) {
			case 0:
				progressStored = PrefsUtil.getInt(
						UserStore.getInstance().settings,
						"progressBoosterB", 0);
				break;
			default:
				progressStored = PrefsUtil.getInt(
						UserStore.getInstance().settings,
						"progressUnlimitedLife30Min", 0);
		}

		return progressStored;
	}
}
