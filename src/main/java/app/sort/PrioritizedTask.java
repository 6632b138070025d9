/*
 * Orders tasks by ascending priority; the other task must be a PrioritizedTask.
 */
package app.sort;

public abstract class PrioritizedTask implements PrioritizedCallback {

    public int priority;

    @Override
    public int compareTo(PrioritizedCallback other) {
        // Example: priority 2 against 5 gives -3, so the first sorts earlier.
        return priority - ((PrioritizedTask) other).priority;
    }
}
