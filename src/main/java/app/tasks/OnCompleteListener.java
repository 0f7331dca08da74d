package app.tasks;

import task.Task;

/* A callback when the task is completed. */
public interface OnCompleteListener {
    /** Called when the Task completes. */
    void onComplete(Task task);
}
