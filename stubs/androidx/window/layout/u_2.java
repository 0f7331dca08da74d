package androidx.window.layout;

import android.app.Activity;

import androidx.core.util.Consumer;

/**
 * Stands in for a library internal: a window layout listener under its shrunk name; a the
 * activity, b the consumer, c the last layout info given to it.
 */
public class u_2 {
    public final Activity a;
    public final Consumer b;
    public A_2 c;

    public u_2(Activity a, Consumer b) {
        this.a = a;
        this.b = b;
    }
}
