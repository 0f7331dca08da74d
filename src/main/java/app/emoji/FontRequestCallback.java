/*
 * Passes a failed font load on to the loader callback, then shuts the executor down so it stops
 * once the single result has been delivered.
 */
package app.emoji;

import app.support.LoaderCallback;

import java.util.concurrent.ThreadPoolExecutor;

/** Hands the load result to the loader callback and ends the executor. */
public class FontRequestCallback {
    public final LoaderCallback callback;
    public final ThreadPoolExecutor executor;

    public FontRequestCallback(LoaderCallback callback, ThreadPoolExecutor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onFailed(Throwable error) {
        try {
            callback.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
