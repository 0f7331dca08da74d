package com.google.android.material.datepicker;

/**
 * Stands in for a Material date picker internal (the input-mode toggle): c0 the current mode,
 * S(mode) switches it.
 */
public abstract class r_2 {
    public int c0;

    public abstract void S(int mode);
}
