package androidx.window.layout;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for a library internal: the window layout listener registry under its shrunk name;
 * b holds the registered u_2 listeners.
 */
public class v_2 {
    public final CopyOnWriteArrayList b = new CopyOnWriteArrayList();
}
