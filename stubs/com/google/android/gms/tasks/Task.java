// Stand-in for Play services Task (the result of an asynchronous call), kept to the small synchronous core the merged code uses.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public class Task<TResult> {
    boolean complete;
    TResult result;
    Exception exception;

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public TResult getResult() {
        // Returns the field even when incomplete or failed; Play services throws then.
        return result;
    }

    public Exception getException() {
        return exception;
    }

    /** Runs the continuation on the executor once this task is complete; here it must already be. */
    public <R> Task<R> continueWithTask(Executor executor, Continuation<TResult, Task<R>> continuation) {
        try {
            return continuation.then(this);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }
}
