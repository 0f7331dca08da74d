package com.google.android.material.internal;

/**
 * Stands in for a library internal: ViewUtils.RelativePadding under its shrunk name (a start,
 * b top, c end, d bottom).
 */
public class K_2 {
    public int a;
    public int b;
    public int c;
    public int d;
}
