package com.google.android.material.internal.standin;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import app.ime.WindowInsetsCompat;

/**
 * Stands in for com.google.android.material.internal.ScrimInsetsFrameLayout's private state:
 * insetForeground the scrim drawable, insets the insets rect, onInsetsChanged(insets) the
 * subclass hook.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {
    public Drawable insetForeground;
    public Rect insets;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public void onInsetsChanged(WindowInsetsCompat insets) {
    }
}
