/*
 * Adapts a Runnable to LorroLixCallback: callback ignores its result and runs the Runnable, or
 * does nothing when it is null.
 */
package app;

import com.lorrolix.common.LorroLixCallback;

public class RunnableCallback implements LorroLixCallback {
    public final Runnable runnable;

    public RunnableCallback(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void callback(CallbackData result) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
