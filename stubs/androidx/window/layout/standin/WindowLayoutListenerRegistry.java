package androidx.window.layout.standin;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for a library internal: the window layout listener registry; listeners holds the
 * registered WindowLayoutListener entries.
 */
public class WindowLayoutListenerRegistry {
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();
}
