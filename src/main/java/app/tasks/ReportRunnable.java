/*
 * When run, passes the stored data to the TaggedWrapper callback with result code 0, so the report
 * can be queued as a Runnable and delivered later.
 */
package app.tasks;

import java.io.Serializable;

import app.files.TaggedWrapper;

/** Kind 3: gives a result's data, with code 0, to the result callback. */
public final class ReportRunnable implements Runnable {
    public final int kind;
    public final TaggedWrapper callback;
    public final Object data;

    public ReportRunnable(int kind, TaggedWrapper callback, Object data) {
        this.kind = kind;
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        // The data must be Serializable or null; anything else makes the cast throw
        // ClassCastException.
        callback.onResult(0, (Serializable) data);
    }
}
