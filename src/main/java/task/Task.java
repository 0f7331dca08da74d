/*
 * The public outcome fields have no synchronization of their own, and lock is the monitor kept for
 * them. checkNotComplete throws once complete is true, so a second completion fails instead of
 * overwriting the result.
 */
package task;

import app.tasks.TaskDispatcher;

/** A task's outcome: set once under lock; dispatcher hands it to the registered listeners. */
public final class Task {
    public final Object lock = new Object();
    public boolean complete;
    public Object result;
    public Exception exception;
    public final TaskDispatcher dispatcher = new TaskDispatcher();

    public void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }
}
