package com.google.android.material.textfield.standin;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * Stands in for com.google.android.material.textfield.DropdownMenuEndIconDelegate's state that
 * the copied touch exploration listener reads: autoCompleteTextView its text field, endIconView
 * the end icon view.
 */
public class DropdownMenuEndIconDelegate {
    public AutoCompleteTextView autoCompleteTextView;
    /**
     * In Material, endIconView is a CheckableImageButton inherited from EndIconDelegate.
     */
    public View endIconView;
}
