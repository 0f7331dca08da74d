/*
 * Reports the view's measured width and height, which are set only after the view has been
 * measured.
 */
package app.popup;

import android.view.View;

/** The size of the view a button fills when it is match_parent. */
public class BaseSize {
    public final View view;

    public BaseSize(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getMeasuredWidth();
    }

    public int getHeight() {
        return view.getMeasuredHeight();
    }
}
