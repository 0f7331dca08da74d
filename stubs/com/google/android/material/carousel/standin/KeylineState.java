package com.google.android.material.carousel.standin;

/**
 * Stands in for com.google.android.material.carousel.KeylineState, whose package-private
 * Keyline the copied debug decoration reads.
 */
public final class KeylineState {

    /**
     * Stands in for KeylineState.Keyline: locOffset its offset along the carousel, mask its mask
     * (0 shown, 1 hidden).
     */
    public static class Keyline {
        public float locOffset;
        public float mask;
    }
}
