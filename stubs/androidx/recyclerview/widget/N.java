package androidx.recyclerview.widget;

import android.view.ViewGroup;

/**
 * Stands in for a library internal: RecyclerView.LayoutParams under its shrunk name.
 */
public class N extends ViewGroup.MarginLayoutParams {

    public N(int width, int height) {
        super(width, height);
    }
}
