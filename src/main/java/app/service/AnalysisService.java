/*
 * Wraps a Tracker: every event goes through its single send method, with a parameter map that is
 * either empty or holds the passed level.
 */
package app.service;

import java.util.Collections;
import java.util.Map;

/**
 * The game's analytics (LorroLix.analysisSevice): names the events and hands them to the analytics SDK
 * through a Tracker.
 */
public class AnalysisService {
	/** The event sent when a level is passed, with the level number as "level". */
	public static final String EVENT_LEVEL_PASSED = "level_end";

	/** The analytics SDK: sends one event with its parameters. */
	public interface Tracker {
		void send(String event, Map<String, String> params);
	}

	private final Tracker tracker;

	public AnalysisService(Tracker tracker) {
		this.tracker = tracker;
	}

	/** A custom event without parameters ("level_12", "enter_feed", "passcondition_3"...). */
	public void logEvent(String event) {
		// The empty map is immutable, so a Tracker must not add to it; the same holds for the
		// singleton map below.
		tracker.send(event, Collections.<String, String>emptyMap());
	}

	public void onLevelPassed(String level) {
		tracker.send(EVENT_LEVEL_PASSED, Collections.singletonMap("level", level));
	}
}
