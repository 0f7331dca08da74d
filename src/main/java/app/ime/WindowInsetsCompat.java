/*
 * Exposes the system window insets of the wrapped platform insets and answers InsetsSnapshot's
 * getTopInset with the top system window inset.
 */
package app.ime;

import android.view.WindowInsets;

import viewsupport.InsetsSnapshot;

/** Window insets with the system window sides. */
public class WindowInsetsCompat extends WindowInsetsData implements InsetsSnapshot {

    public WindowInsetsCompat(WindowInsets insets) {
        super(insets);
    }

    public int getSystemWindowInsetBottom() {
        return impl.platform.getSystemWindowInsetBottom();
    }

    public int getSystemWindowInsetLeft() {
        return impl.platform.getSystemWindowInsetLeft();
    }

    public int getSystemWindowInsetRight() {
        return impl.platform.getSystemWindowInsetRight();
    }

    /**
     * getSystemWindowInsetTop is inherited from WindowInsetsData, which is why only the other
     * three sides are declared here.
     */
    @Override
    public int getTopInset() {
        return getSystemWindowInsetTop();
    }
}
