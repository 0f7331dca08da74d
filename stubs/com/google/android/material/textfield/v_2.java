package com.google.android.material.textfield;

/**
 * Stands in for a library internal: a Material text field listener interface under its shrunk
 * name; its implementer's methods come from its other interfaces.
 */
public interface v_2 {
}
