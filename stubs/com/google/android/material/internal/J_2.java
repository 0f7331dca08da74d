package com.google.android.material.internal;

import android.view.View;

import app.ime.InsetsCompat;

/**
 * Stands in for a library internal: ViewUtils.OnApplyWindowInsetsListener under its shrunk name;
 * i(view, insets, initialPadding) applies the insets and returns what is left.
 */
public interface J_2 {

    InsetsCompat i(View view, InsetsCompat insets, K_2 initialPadding);
}
