// Stand-in for Firebase Remote Config's R8-renamed fetch continuation (runs the fetch once the installation id and token are in): compile-only.
package s7;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.installations.b_2;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FetchAllContinuation implements Continuation<List<Task<?>>, Task<Object>> {
    public FetchAllContinuation(ConfigFetchHandler handler, Task<String> installationId, Task<b_2> installationToken,
            Date fetchTime, Map customHeaders) {
    }

    @Override
    public Task<Object> then(Task<List<Task<?>>> task) {
        // Always fails, unlike Firebase's continuation, which fetches with the installation id and
        // token.
        return Tasks.forException(new IllegalStateException("Firebase is not available"));
    }
}
