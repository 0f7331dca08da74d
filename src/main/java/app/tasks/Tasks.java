/*
 * Holds a single static Registry, created at class load, in allTasks.
 */
package app.tasks;

import registry.Registry;

public abstract class Tasks {
    public static final Registry allTasks = new Registry();
}
