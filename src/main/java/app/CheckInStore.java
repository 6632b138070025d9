/*
 * Exposes DailyCheckIn's storage through a lazily created singleton: its preferences, its date
 * format and its list of recorded dates. The list itself is read through DailyCheckIn.
 */
package app;

import java.text.DateFormat;
import java.util.List;

import com.badlogic.gdx.Preferences;

/**
 * The check-in record: the {@code dailyCheckIn} setting, a comma list of yyyyMMdd dates, oldest
 * first. It reads and writes the same settings and date format as {@link DailyCheckIn}.
 */
public class CheckInStore {
	private static CheckInStore instance;

	public final Preferences prefs;
	public final DateFormat dateFormat;
	private final DailyCheckIn checkIn;

	/**
	 * prefs and dateFormat are DailyCheckIn's primary and secondary objects cast to those types.
	 * If it holds anything else, construction fails with ClassCastException.
	 */
	private CheckInStore(DailyCheckIn checkIn) {
		this.checkIn = checkIn;
		this.prefs = (Preferences) checkIn.primary;
		this.dateFormat = (DateFormat) checkIn.secondary;
	}

	public static synchronized CheckInStore getInstance() {
		if (instance == null) {
			// Created once and bound to the DailyCheckIn instance current at that moment.
			instance = new CheckInStore(DailyCheckIn.getInstance());
		}
		return instance;
	}

	/** The stored dates (a new ArrayList each call), empty when there are none. */
	public List<String> getCheckInDates() {
		return checkIn.getCheckInRecords();
	}
}
