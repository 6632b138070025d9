/*
 * Holds one level attempt's statistics: creation stamps the start time, and other code fills in
 * level, score, end time, duration and outcome.
 */
package app.level2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LevelRecord {
	public int level = 0;
	public int moves = 0;
	public int score = 0;
	public String startTime;
	public String endTime;
	public long startMillis;
	public long endMillis;
	public int durationSeconds = 0;
	public boolean success = false;
	public String reason = "";
	public static final DateFormat dateFormat =
			new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	public LevelRecord() {
		startTime = dateFormat.format(new Date());
		startMillis = System.currentTimeMillis();
	}

	@Override
	public String toString() {
		// Writes the fields pipe-separated in declared order, e.g.
		// 3|12|450|start|end|95|true|success.
		return level + "|" +
				moves + "|" + score + "|" +
				startTime + "|" + endTime + "|" +
				durationSeconds + "|" +
				success + "|" + reason;
	}

}
