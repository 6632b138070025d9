/*
 * Holds a fixed day number and a mutable list of reward entries, which stays empty until the
 * caller fills it.
 */
package rewards;

import java.util.ArrayList;
import java.util.List;

import app.config.RewardEntry;

/** The rewards of one day: a check-in day (1..7) or a daily-challenge prize (1 small, 2 large). */
public class DayRewardData {
	public final int day;
	public List<RewardEntry> rewards = new ArrayList<RewardEntry>();

	public DayRewardData(int day) {
		this.day = day;
	}
}
