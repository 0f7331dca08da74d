package app.tasks;

import app.popup.Preconditions;

import task.Task;

/* Manages task */
public final class TaskCompletionSource {
    public final Task task = new Task();

    /**
     * Sets the error that caused the task to fail; does nothing if the task has already been completed.
     */
    public final void setException(Exception exception) {
        Task task = this.task;
        task.getClass();
        // A null exception throws even when the task is already complete.
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (task.lock) {
            // Only the first completion is kept; later calls neither overwrite nor drain again.
            if (task.complete) return;
            task.complete = true;
            task.exception = exception;
        }
        task.dispatcher.drain(task);
    }
}
