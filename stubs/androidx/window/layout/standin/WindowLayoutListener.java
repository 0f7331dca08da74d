package androidx.window.layout.standin;

import android.app.Activity;

import androidx.core.util.Consumer;
import androidx.window.layout.WindowLayoutInfo;

/**
 * Stands in for a library internal: a window layout listener; activity the activity, callback the
 * consumer, lastInfo the last layout info given to it.
 */
public class WindowLayoutListener {
    public final Activity activity;
    public final Consumer callback;
    public WindowLayoutInfo lastInfo;

    public WindowLayoutListener(Activity activity, Consumer callback) {
        this.activity = activity;
        this.callback = callback;
    }
}
