// Stand-in for Play services Tasks (factory of completed tasks): compile-only core.
package com.google.android.gms.tasks;

import java.util.Arrays;
import java.util.List;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <T> Task<T> forException(Exception e) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        source.setException(e);
        return source.getTask();
    }

    /** A task completed with the given tasks, whatever their outcome. */
    public static Task<List<Task<?>>> whenAllComplete(Task<?>... tasks) {
        // Completes at once, even with incomplete inputs; Play services waits for all.
        return forResult(Arrays.asList(tasks));
    }
}
