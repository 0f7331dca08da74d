/*
 * Uses version Integer.MAX_VALUE, so it orders after every other state.
 */
package state;

public class FinalState extends StoreState {
    public final Throwable finalException;

    public FinalState(Throwable finalException) {
        super(Integer.MAX_VALUE);
        this.finalException = finalException;
    }
}
