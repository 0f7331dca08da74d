/*
 * A call made with an InsetsCompat argument picks the second overload by static type, since
 * InsetsCompat is the more specific subclass of WindowInsetsData; a call typed as WindowInsetsData
 * picks the first.
 */
package app.ime;

import android.view.View;

/**
 * Told the window insets a view receives; returns what is left of them. Its implementers take the
 * insets in one of two forms, so each form passes the insets on untouched unless overridden.
 */
public interface InsetsListener {
    default WindowInsetsData onApplyWindowInsets(View view, WindowInsetsData insets) {
        return insets;
    }

    default InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        return insets;
    }
}
