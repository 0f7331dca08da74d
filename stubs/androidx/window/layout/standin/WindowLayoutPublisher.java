package androidx.window.layout.standin;

/**
 * Stands in for a library internal: the window layout publisher; registry holds its listener
 * registry (a WindowLayoutListenerRegistry).
 */
public class WindowLayoutPublisher {
    public Object registry = new WindowLayoutListenerRegistry();
}
