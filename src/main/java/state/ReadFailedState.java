/*
 * A store state holding the read error at the given version.
 */
package state;

public class ReadFailedState extends StoreState {
    public final Throwable error;

    public ReadFailedState(Throwable error, int version) {
        super(version);
        this.error = error;
    }
}
