package com.google.android.material.floatingactionbutton.standin;

import android.content.Context;
import android.widget.Button;

/**
 * Stands in for com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton's
 * private state that the copied size strategies read: originalWidth and originalHeight the
 * original layout width and height, extendedPaddingStart and extendedPaddingEnd the original
 * start and end padding.
 */
public class ExtendedFloatingActionButton extends Button {
    public int originalWidth;
    public int originalHeight;
    public int extendedPaddingEnd;
    public int extendedPaddingStart;

    public ExtendedFloatingActionButton(Context context) {
        super(context);
    }
}
