/*
 * Wraps the platform WindowInsets in an InsetsImpl, and equals and hashCode defer to it. Because
 * the instanceof test accepts any WindowInsetsData, an InsetsCompat and a WindowInsetsCompat
 * around equal platform insets compare equal.
 */
package app.ime;

import android.view.WindowInsets;

/** Window insets as the copied insets listeners read them. */
public class WindowInsetsData {
    public final InsetsImpl impl;

    public WindowInsetsData(WindowInsets insets) {
        this.impl = new InsetsImpl(insets);
    }

    public int getSystemWindowInsetTop() {
        return impl.platform.getSystemWindowInsetTop();
    }

    public WindowInsets toWindowInsets() {
        return impl.platform;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowInsetsData && impl.equals(((WindowInsetsData) o).impl);
    }

    @Override
    public int hashCode() {
        return impl.hashCode();
    }
}
