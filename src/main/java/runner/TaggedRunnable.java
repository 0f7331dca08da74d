/*
 * Holds the registration and task that run needs, all fixed at construction.
 */
package runner;

import app.tasks.CompletionRegistration;

import task.Task;

/**
 * Kind 5: tells a completion listener, if it is still registered, that the task completed.
 */
public class TaggedRunnable implements Runnable {
    public final CompletionRegistration registration;
    public final Task task;
    public final int kind;
    public final boolean flag;

    public TaggedRunnable(CompletionRegistration registration, Task task, int kind, boolean flag) {
        this.registration = registration;
        this.task = task;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // Holding registration.lock makes the null check and the onComplete call one step, so a
        // listener cleared under the same lock is never called afterwards. A null listener means
        // nothing happens.
        synchronized (registration.lock) {
            if (registration.listener != null) {
                registration.listener.onComplete(task);
            }
        }
    }
}
