/*
 * Abstract base; each subclass adds one field or none and passes a version up.
 */
package state;

/** A data store's state; version orders data states. */
public abstract class StoreState {
    public final int version;

    protected StoreState(int version) {
        this.version = version;
    }
}
