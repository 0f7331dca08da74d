package com.google.android.material.internal.standin;

import android.view.View;

import app.ime.InsetsCompat;

/**
 * Stands in for com.google.android.material.internal.ViewUtils's insets listener and relative
 * padding, as the copied insets dispatch uses them with the app's own insets type.
 */
public final class ViewUtils {

    /**
     * Stands in for ViewUtils.OnApplyWindowInsetsListener: applies the insets, given the view's
     * initial padding, and returns what is left.
     */
    public interface OnApplyWindowInsetsListener {

        InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets, RelativePadding initialPadding);
    }

    /** Stands in for ViewUtils.RelativePadding: a view's padding by start and end. */
    public static class RelativePadding {
        /**
         * Only the four fields here; Material's RelativePadding also has constructors and an
         * applyToView method.
         */
        public int start;
        public int top;
        public int end;
        public int bottom;
    }
}
