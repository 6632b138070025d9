/*
 * Grants the accumulated score as horizontal boosters for mode 0 or as coins added to the balance
 * for mode 1; any other mode adds 30 minutes of unlimited lives.
 */
package app.reward;

import cn.lorrolix.entities.BoosterType;

import app.UserStore;
import app.config.RewardEntry;

public class HorizontalCoinReward extends ScoreRewardItem {
	public final int mode;

	public HorizontalCoinReward(RewardEntry cfg, int mode) {
		super(cfg);
		this.mode = mode;
	}

	@Override
	public void applyReward() {
		switch (this.mode) {
			case 0:
				UserStore userStore = UserStore.getInstance();
				BoosterType boosterType = BoosterType.boosterHorizontal;
				userStore.addBooster(boosterType, this.score);
				break;
			case 1:
				userStore = UserStore.getInstance();
				int coins = userStore.getCoins();
				userStore.setCoins(coins + this.score);
				break;
			default:
				long now = System.currentTimeMillis();
				long expire = UserStore.getInstance()
						.getUnlimitedLifeExpireTime();
				// Clamped at zero so an expired time restarts from now: 10 minutes left gives 40,
				// and none left gives 30.
				long remaining = expire - now;
				if (remaining < 0L) {
					remaining = 0L;
				}

				long newExpire = remaining +
						System.currentTimeMillis() +
						30L * 60L * 1000L;
				UserStore.getInstance()
						.setUnlimitedLifeExpireTime(newExpire);
		}
	}
}
