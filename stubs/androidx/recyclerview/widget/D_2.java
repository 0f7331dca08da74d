package androidx.recyclerview.widget;

/**
 * Stands in for a library internal: RecyclerView.Adapter under its shrunk name; j(holder) is
 * onViewAttachedToWindow, which does nothing unless overridden.
 */
public class D_2 {

    public void j(b0 holder) {
    }
}
