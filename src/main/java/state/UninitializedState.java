/*
 * One shared instance at version -1, below any non-negative version.
 */
package state;

public final class UninitializedState extends StoreState {
    public static final UninitializedState INSTANCE = new UninitializedState();

    private UninitializedState() {
        super(-1);
    }
}
