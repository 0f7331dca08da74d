/*
 * Executes each Runnable synchronously on the caller's thread, so execute returns only after the
 * task has finished.
 */
package app.files;

import java.util.concurrent.Executor;

/** Runs each task at once on the calling thread. */
public final class SearchQueryListener implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
