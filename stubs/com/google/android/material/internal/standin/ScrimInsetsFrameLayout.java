package com.google.android.material.internal.standin;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import app.ime.WindowInsetsCompat;

/**
 * Stands in for com.google.android.material.internal.ScrimInsetsFrameLayout's private state: b
 * the scrim drawable, c the insets rect, e(insets) the subclass hook.
 */
public class ScrimInsetsFrameLayout extends FrameLayout {
    public Drawable b;
    public Rect c;

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
    }

    public void e(WindowInsetsCompat insets) {
    }
}
