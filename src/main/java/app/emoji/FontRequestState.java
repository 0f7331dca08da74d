/*
 * Answers every font load with a failure: load reads the executor under the lock, then submits a
 * task there that hands a RuntimeException to the callback's onFailed.
 */
package app.emoji;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * The emoji font request. Fetching the font was emoji2's own code, which the app does not carry:
 * a load reports that no font could be fetched.
 */
public class FontRequestState implements FontRequestWrapper {
    public final Object lock = new Object();
    public final Context context;
    public Executor executor;

    public FontRequestState(Context context) {
        this.context = context;
    }

    @Override
    public void load(FontRequestCallback callback) {
        // The executor field is read inside the lock and used outside it, so the lock is not held
        // while the task is submitted.
        Executor target;
        synchronized (lock) {
            target = executor;
        }
        target.execute(() -> callback.onFailed(new RuntimeException("Emoji font fetch not available")));
    }
}
