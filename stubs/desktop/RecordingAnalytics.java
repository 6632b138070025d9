// Stand-in for the analytics SDK (Firebase / Google Analytics): records the events it is sent.
package desktop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.service.AnalysisService;

/** Each event is kept as its name, followed by its parameters when it has any: "level_end{level=3}". */
public class RecordingAnalytics implements AnalysisService.Tracker {
	public final List<String> events = Collections.synchronizedList(new ArrayList<String>());

	@Override
	public void send(String event, Map<String, String> params) {
		// Kept in memory only; nothing reaches Firebase.
		events.add(params.isEmpty() ? event : event + params);
	}
}
