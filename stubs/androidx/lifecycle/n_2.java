package androidx.lifecycle;

/**
 * Stands in for a library internal: Lifecycle.State under its shrunk name.
 */
public enum n_2 {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED
}
