/*
 * A single-method callback, so a lambda can implement it.
 */
package app.ime;

import android.view.View;

/** Told the window insets a view receives; returns what is left of them. */
public interface OnApplyWindowInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
