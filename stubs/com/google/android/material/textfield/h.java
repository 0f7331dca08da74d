package com.google.android.material.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Stands in for a library internal: Material's dropdown menu end-icon delegate under its shrunk
 * name; h its text field, d the end icon view.
 */
public class h {
    public AutoCompleteTextView h;
    public View d;
}
