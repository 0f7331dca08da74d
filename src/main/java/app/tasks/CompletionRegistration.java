package app.tasks;

import java.util.concurrent.Executor;

/* A registration for a task completion */
public final class CompletionRegistration {
    /**
     * Per-registration lock; the dispatcher synchronizes on it just before handing the listener to
     * its executor.
     */
    public final Object lock = new Object();
    public final Executor executor;
    public final OnCompleteListener listener;

    /**
     * Creates a new CompletionRegistration with given executor and on complete listener.
     */
    public CompletionRegistration(Executor executor, OnCompleteListener onCompleteListener) {
        this.executor = executor;
        this.listener = onCompleteListener;
    }
}
