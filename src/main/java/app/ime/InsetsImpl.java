/*
 * Holds the platform WindowInsets that this package's wrappers read through. Equality and hashing
 * compare that platform object, so two wrappers around equal insets are equal.
 * consumeSystemWindowInsets returns a fresh WindowInsetsCompat around the platform's consumed
 * copy.
 */
package app.ime;

import android.view.WindowInsets;

import app.inset.EdgeInsets;

import java.util.Objects;

/** The platform insets behind the insets wrappers of this package. */
public class InsetsImpl {
    public final WindowInsets platform;

    public InsetsImpl(WindowInsets platform) {
        this.platform = platform;
    }

    public boolean isConsumed() {
        return platform.isConsumed();
    }

    public EdgeInsets getSystemWindowInsets() {
        // Copies the four system window sides into an immutable EdgeInsets value.
        return new EdgeInsets(platform.getSystemWindowInsetLeft(), platform.getSystemWindowInsetTop(),
                platform.getSystemWindowInsetRight(), platform.getSystemWindowInsetBottom());
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return new WindowInsetsCompat(platform.consumeSystemWindowInsets());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof InsetsImpl && Objects.equals(platform, ((InsetsImpl) o).platform);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(platform);
    }
}
