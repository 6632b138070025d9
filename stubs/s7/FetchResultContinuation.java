// Stand-in for Firebase Remote Config's R8-renamed fetch-result continuation (records the fetch outcome): compile-only.
package s7;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import java.util.Date;

public class FetchResultContinuation implements Continuation<Object, Task<Object>> {
    public FetchResultContinuation(ConfigFetchHandler handler, Date fetchTime) {
    }

    @Override
    public Task<Object> then(Task<Object> task) {
        // Returns the task unrecorded; Firebase stores the fetch outcome.
        return task;
    }
}
