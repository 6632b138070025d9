// Stand-in for Play services measurement's queued log-event task, as the obfuscator renamed it: compile-only; the measurement service it would log to does not exist here.
package app.measurement;

import android.os.Bundle;

public class LogEventTask implements Runnable {
    public final EventReceiver receiver;
    public final String appId;
    public final Bundle params;

    public LogEventTask(EventReceiver receiver, String appId, Bundle params) {
        this.receiver = receiver;
        this.appId = appId;
        this.params = params;
    }

    @Override
    public void run() {
    }
}
