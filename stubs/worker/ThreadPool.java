// Stand-in for the Facebook SDK's shared executor (FacebookSdk.getExecutor), as the obfuscator renamed it.
package worker;

import java.util.concurrent.Executor;
import java.util.concurrent.ForkJoinPool;

public final class ThreadPool {
    private ThreadPool() {
    }

    public static Executor getExecutor() {
        // Common pool, not the SDK's executor.
        return ForkJoinPool.commonPool();
    }
}
