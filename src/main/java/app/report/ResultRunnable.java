/*
 * When run, delivers the stored code with null data to the TaggedWrapper's onResult, on whichever
 * thread runs it.
 */
package app.report;

import app.files.TaggedWrapper;

/** Gives a result code with no data to the result callback. */
public final class ResultRunnable implements Runnable {
    public final TaggedWrapper callback;
    public final int code;
    public final int flags;

    public ResultRunnable(TaggedWrapper callback, int code, int flags) {
        this.callback = callback;
        this.code = code;
        this.flags = flags;
    }

    @Override
    public void run() {
        callback.onResult(code, null);
    }
}
