/*
 * Reads the four system window insets straight from the wrapped platform WindowInsets.
 * replaceSystemWindowInsets wraps the platform's copy with the given sides and leaves this wrapper
 * unchanged.
 */
package app.ime;

import android.view.WindowInsets;

/** Window insets with the system window sides by name, and a way to replace them. */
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

    public InsetsCompat replaceSystemWindowInsets(int left, int top, int right, int bottom) {
        // Each call allocates a new InsetsCompat; equality with other wrappers goes through the
        // platform insets, not identity.
        return new InsetsCompat(impl.platform.replaceSystemWindowInsets(left, top, right, bottom));
    }
}
