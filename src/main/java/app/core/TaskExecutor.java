/*
 * Process-wide singleton that forwards thread dispatch calls to a replaceable delegate
 * TaskDispatcher. The static executor lets any code that takes an Executor run work through
 * whichever delegate is current. Its barcode and status hooks all throw AbstractMethodError.
 */
package app.core;

import com.google.android.gms.internal.ads.tk;

import java.util.Set;
import java.util.concurrent.Executor;

import app.status.StatusListener;

/**
 * 任务执行
 */
public class TaskExecutor extends TaskDispatcher {
    /**
     * Volatile, so the unsynchronized first read in getInstance sees a fully constructed instance.
     */
    public static volatile TaskExecutor instance2;

    public static final Executor executor = new Executor() {
        @Override
        public void execute(Runnable command) {
            // Both getInstance and delegate are read on each call, so a swapped delegate applies
            // to later tasks.
            getInstance().delegate.execute2(command);
        }
    };

    /**
     * Public and non-final: assigning another dispatcher redirects isMainThread, postToMainThread
     * and execute2.
     */
    public TaskDispatcher delegate = new DefaultTaskDispatcher();

    public TaskExecutor() {
        super(0);
    }

    public static TaskExecutor getInstance() {
        if (instance2 != null) {
            return instance2;
        }

        // The second check under the class lock stops two racing first callers from each creating
        // an instance.
        synchronized (TaskExecutor.class) {
            if (instance2 == null) {
                instance2 = new TaskExecutor();
            }
        }
        return instance2;
    }

    @Override
    public boolean isMainThread() {
        return delegate.isMainThread();
    }

    @Override
    public void postToMainThread(Runnable runnable) {
        delegate.postToMainThread(runnable);
    }

    @Override
    public void execute2(Runnable runnable) {
        delegate.execute2(runnable);
    }

    // Not supported here; calls fail like an unimplemented abstract method.
    @Override
    public boolean[] encodeBits(String contents) {
        throw new AbstractMethodError();
    }

    @Override
    public void addListener(StatusListener statusListener) {
        throw new AbstractMethodError();
    }

    @Override
    public int getStatus(tk status) {
        throw new AbstractMethodError();
    }

    @Override
    public void update(tk error, Set status, Set result) {
        throw new AbstractMethodError();
    }
}
