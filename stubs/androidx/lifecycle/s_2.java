package androidx.lifecycle;

/**
 * Stands in for a library internal: LifecycleOwner under its shrunk name; g() is its lifecycle,
 * whose c is the current state.
 */
public interface s_2 {

    State g();

    /** The lifecycle's current state. */
    class State {
        public n_2 c = n_2.INITIALIZED;
    }
}
