/*
 * Stores progress toward a reward under a per-mode preference key and reads it back for start:
 * mode 0 counts toward one bomb booster, mode 1 toward one vertical booster, and any other mode
 * toward 60 minutes of unlimited lives. When isComplete holds, applyReward zeroes that key and
 * grants the reward. Otherwise it saves the current progress so it carries over to the next
 * session.
 */
package app.reward;

import cn.lorrolix.entities.BoosterType;

import app.UserStore;
import app.config.RewardEntry;
import util.PrefsUtil;

public class ProgressBoosterItem extends ProgressiveItem {
	public final int mode;

	public ProgressBoosterItem(RewardEntry cfg, int mode) {
		super(cfg);
		this.mode = mode;
	}

	@Override
	public void applyReward() {
		switch (this.mode) {
			case 0:
				// Completion means progress has reached target, e.g. 5 of 5; overshoot such as 7
				// of 5 also counts.
				if (this.isComplete()) {
					PrefsUtil.putInt(
							UserStore.getInstance().settings,
							"progressBoosterA", 0, true);

					UserStore userStore = UserStore.getInstance();
					BoosterType boosterType = BoosterType.boosterBomb;
					userStore.addBooster(boosterType, 1);
					break;
				}

				PrefsUtil.putInt(
						UserStore.getInstance().settings,
						"progressBoosterA", this.progress, true);
				break;
			case 1:
				if (this.isComplete()) {
					PrefsUtil.putInt(
							UserStore.getInstance().settings,
							"progressBoosterC", 0, true);

					UserStore userStore = UserStore.getInstance();
					BoosterType boosterType = BoosterType.boosterVertical;
					userStore.addBooster(boosterType, 1);
					break;
				}

				PrefsUtil.putInt(
						UserStore.getInstance().settings,
						"progressBoosterC", this.progress, true);
				break;
			default:
				if (this.isComplete()) {
					PrefsUtil.putInt(
							UserStore.getInstance().settings,
							"progressUnlimitedLife60Min", 0, true);
					long now = System.currentTimeMillis();
					long expire = UserStore.getInstance()
							.getUnlimitedLifeExpireTime();
					// Remaining time is kept: 15 minutes left becomes 75, and an expiry in the
					// past counts as zero.
					long remaining = expire - now;
					if (remaining < 0L) {
						remaining = 0L;
					}

					long newExpire = remaining +
							System.currentTimeMillis() +
							60L * 60L * 1000L;
					UserStore.getInstance()
							.setUnlimitedLifeExpireTime(newExpire);
					break;
				}

				PrefsUtil.putInt(
						UserStore.getInstance().settings,
						"progressUnlimitedLife60Min",
						this.progress, true);
		}
	}

	@Override
	public int getProgress() {
		int progressStored;
		// Each branch must read the key its applyReward branch writes, or saved progress would be
		// lost.
		switch (this.mode) {
			case 0:
				progressStored = PrefsUtil.getInt(
						UserStore.getInstance().settings,
						"progressBoosterA", 0);
				break;
			case 1:
				progressStored = PrefsUtil.getInt(
						UserStore.getInstance().settings,
						"progressBoosterC", 0);
				break;
			default:
				progressStored = PrefsUtil.getInt(
						UserStore.getInstance().settings,
						"progressUnlimitedLife60Min", 0);
		}

		return progressStored;
	}
}
