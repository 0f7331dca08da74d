package androidx.recyclerview.widget.standin;

/**
 * Stands in for androidx.recyclerview.widget.RecyclerView.Adapter; onViewAttachedToWindow(holder)
 * does nothing unless overridden.
 */
public class Adapter {

    public void onViewAttachedToWindow(ViewHolder holder) {
    }
}
