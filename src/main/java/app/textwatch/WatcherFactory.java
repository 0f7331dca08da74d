/*
 * An Editable.Factory subclass holding static state: a lock object, a volatile instance slot and a
 * watcher class.
 */
package app.textwatch;

import android.text.Editable;

/** The shared Editable factory of emoji EditTexts. */
public class WatcherFactory extends Editable.Factory {
    public static final Object lock = new Object();
    public static volatile WatcherFactory instance;
    public static Class changeWatcherClass;
}
