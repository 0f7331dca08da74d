package com.google.android.material.appbar.standin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import app.ime.WindowInsetsData;

/**
 * Stands in for com.google.android.material.appbar.AppBarLayout's private state: h_2 the last
 * insets, w the status bar foreground.
 */
public class AppBarLayout extends LinearLayout {
    public WindowInsetsData h_2;
    public Drawable w;

    public AppBarLayout(Context context) {
        super(context);
    }

    public int getTopInset() {
        return h_2 != null ? h_2.getSystemWindowInsetTop() : 0;
    }
}
