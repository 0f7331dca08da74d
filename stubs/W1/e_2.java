package W1;

/**
 * Stands in for a library internal: Material's R.dimen under its shrunk name, with the carousel's
 * debug keyline width.
 */
public final class e_2 {
    public static final int m3_carousel_debug_keyline_width =
            com.google.android.material.R.dimen.m3_carousel_debug_keyline_width;
}
