package com.google.android.material.internal;

/**
 * Stands in for a library internal under its shrunk name: a Material insets callback type.
 */
public interface g_2 {
}
