package androidx.recyclerview.widget.standin;

/**
 * Stands in for a library internal: the ChildHelper callback of RecyclerView; recyclerView is the
 * RecyclerView it works on.
 */
public class ChildHelperCallback {
    public final RecyclerView recyclerView;

    public ChildHelperCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }
}
