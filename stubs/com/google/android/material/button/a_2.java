package com.google.android.material.button;

/**
 * Stands in for a library internal under its shrunk name: a Material button callback type.
 */
public interface a_2 {
}
