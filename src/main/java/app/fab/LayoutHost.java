/*
 * Wraps the button view and works out its usable width from the measured width minus the left and
 * right padding.
 */
package app.fab;

import android.view.View;

/** The button view a size strategy measures against. */
public class LayoutHost {
    public final View view;

    public LayoutHost(View view) {
        this.view = view;
    }

    /** The measured width without the horizontal padding. */
    public int getAvailableWidth() {
        // Example: a measured width of 200 with padding 16 and 24 gives 160; before the view is
        // measured its width reads 0, so the result can be negative.
        return view.getMeasuredWidth() - view.getPaddingLeft() - view.getPaddingRight();
    }
}
