// Stand-in for androidx.arch.core's DefaultTaskExecutor, as the obfuscator renamed it: runs work on the common pool; there is no Android main thread here.
package app.core;

import app.status.StatusListener;
import com.google.android.gms.internal.ads.tk;
import java.util.Set;
import java.util.concurrent.ForkJoinPool;

public class DefaultTaskDispatcher extends TaskDispatcher {
    public DefaultTaskDispatcher() {
        super(0);
    }

    @Override
    public boolean isMainThread() {
        // Always false in this stub; the real executor compares the current thread with the main
        // looper's thread.
        return false;
    }

    /** Without a main looper the runnable runs at once on the calling thread. */
    @Override
    public void postToMainThread(Runnable runnable) {
        runnable.run();
    }

    @Override
    public void execute2(Runnable runnable) {
        ForkJoinPool.commonPool().execute(runnable);
    }

    // The barcode and status parts of the merged base class are not this executor's.
    @Override
    public boolean[] encodeBits(String contents) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void addListener(StatusListener statusListener) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getStatus(tk status) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void update(tk error, Set status, Set result) {
        throw new UnsupportedOperationException();
    }
}
