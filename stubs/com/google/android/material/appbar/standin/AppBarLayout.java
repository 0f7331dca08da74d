package com.google.android.material.appbar.standin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import app.ime.WindowInsetsData;

/**
 * Stands in for com.google.android.material.appbar.AppBarLayout's private state: lastInsets the
 * last insets, statusBarForeground the status bar foreground.
 */
public class AppBarLayout extends LinearLayout {
    public WindowInsetsData lastInsets;
    public Drawable statusBarForeground;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return lastInsets != null ? lastInsets.getSystemWindowInsetTop() : 0;
    }
}
