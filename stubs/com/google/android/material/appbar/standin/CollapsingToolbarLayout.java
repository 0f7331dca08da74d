package com.google.android.material.appbar.standin;

import android.content.Context;
import android.widget.FrameLayout;

import app.ime.WindowInsetsData;

/**
 * Stands in for com.google.android.material.appbar.CollapsingToolbarLayout's private state:
 * lastInsets the last insets.
 */
public class CollapsingToolbarLayout extends FrameLayout {
    public WindowInsetsData lastInsets;

    public CollapsingToolbarLayout(Context context) {
        super(context);
    }
}
