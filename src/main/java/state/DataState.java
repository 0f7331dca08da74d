/*
 * A store state carrying a value at the given version.
 */
package state;

public class DataState extends StoreState {
    public final Object value;

    public DataState(Object value, int version) {
        super(version);
        this.value = value;
    }
}
