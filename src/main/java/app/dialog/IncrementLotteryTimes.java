/*
 * Adds one to the lotteryTimes counter in the user settings, starting from 0 when it is unset, and
 * writes it back with the flag set to true.
 */
package app.dialog;

import app.UserStore;
import util.PrefsUtil;

public class IncrementLotteryTimes implements Runnable{

	public final LotteryDialog.LotteryItem owner;
	
	public IncrementLotteryTimes(LotteryDialog.LotteryItem owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		UserStore userStore = UserStore.getInstance();
		int lotteryTimes = PrefsUtil.getInt(userStore.settings, "lotteryTimes", 0) + 1;
		PrefsUtil.putInt(userStore.settings, "lotteryTimes", lotteryTimes, true);
	}

}
