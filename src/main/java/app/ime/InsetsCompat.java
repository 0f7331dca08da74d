package app.ime;

import android.view.WindowInsets;

/** Window insets with the system window sides by name, and inset() to shrink them. */
public class InsetsCompat extends WindowInsetsData {

    public InsetsCompat(WindowInsets insets) {
        super(insets);
    }

    public int getLeft() {
        return impl.platform.getSystemWindowInsetLeft();
    }

    public int getTop() {
        return impl.platform.getSystemWindowInsetTop();
    }

    public int getRight() {
        return impl.platform.getSystemWindowInsetRight();
    }

    public int getBottom() {
        return impl.platform.getSystemWindowInsetBottom();
    }

    public InsetsCompat inset(int left, int top, int right, int bottom) {
        return new InsetsCompat(impl.platform.inset(left, top, right, bottom));
    }
}
