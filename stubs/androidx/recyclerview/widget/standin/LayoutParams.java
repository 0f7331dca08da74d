/*
 * Offers only the width-height constructor and, unlike the library class, carries no view holder
 * or decoration insets.
 */
package androidx.recyclerview.widget.standin;

import android.view.ViewGroup;

/**
 * Stands in for androidx.recyclerview.widget.RecyclerView.LayoutParams.
 */
public class LayoutParams extends ViewGroup.MarginLayoutParams {

    public LayoutParams(int width, int height) {
        super(width, height);
    }
}
