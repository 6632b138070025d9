// Stand-in for Firebase's analytics connector event logger, as the obfuscator renamed it: compile-only.
package app.measurement;

import android.os.Bundle;

public interface EventReceiver {
    void logEvent(String origin, String name, Bundle params);
}
