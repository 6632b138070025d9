/*
 * Grants a reward whose size is the accumulated score: bomb boosters for mode 0, vertical boosters
 * for mode 1, and otherwise one more hour of unlimited lives.
 */
package app.reward;

import cn.lorrolix.entities.BoosterType;

import app.UserStore;
import app.config.RewardEntry;

public class BombVerticalReward extends ScoreRewardItem {
	public final int mode;

	public BombVerticalReward(RewardEntry cfg, int mode) {
		super(cfg);
		this.mode = mode;
	}

	@Override
	public void applyReward() {
		switch (this.mode) {
			case 0:
				UserStore userStore = UserStore.getInstance();
				BoosterType boosterType = BoosterType.boosterBomb;
				userStore.addBooster(boosterType, score);
				break;
			case 1:
				userStore = UserStore.getInstance();
				boosterType = BoosterType.boosterVertical;
				userStore.addBooster(boosterType, score);
				break;
			default:
				long now = System.currentTimeMillis();
				long expire = UserStore.getInstance()
						.getUnlimitedLifeExpireTime();
				// Extends from whichever is later, now or the current expiry: 20 minutes left
				// gives 80, and an expired time gives 60.
				long remaining = expire - now;
				if (remaining < 0L) {
					remaining = 0L;
				}

				long newExpire = System.currentTimeMillis() +
						remaining +
						60L * 60L * 1000L;
				UserStore.getInstance()
						.setUnlimitedLifeExpireTime(newExpire);
		}
	}
}
