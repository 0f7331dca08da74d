/*
 * getWidth returns the last measured width, which is 0 until the view has been measured.
 */
package fab;

import android.view.View;

/** The wrap-content size of a button: its measured size. */
public class WrapContentSize {
    public final View fabView;

    public WrapContentSize(View fabView) {
        this.fabView = fabView;
    }

    public int getWidth() {
        return fabView.getMeasuredWidth();
    }
}
