// Stand-in for Play services TaskCompletionSource (completes a Task): compile-only core.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    /**
     * Overwrites silently; Play services throws when already complete.
     */
    public void setResult(TResult result) {
        task.result = result;
        task.complete = true;
    }

    public void setException(Exception e) {
        task.exception = e;
        task.complete = true;
    }
}
