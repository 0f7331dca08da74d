package com.google.android.material.floatingactionbutton.standin;

import android.content.Context;
import android.widget.Button;

/**
 * Stands in for com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton's
 * private state that the copied size strategies read: I and J the original layout width and
 * height, C and B the original start and end padding.
 */
public class ExtendedFloatingActionButton extends Button {
    public int I;
    public int J;
    public int B;
    public int C;

    public ExtendedFloatingActionButton(Context context) {
        super(context);
    }
}
