/*
 * Only the value 0 (Color.TRANSPARENT) is excluded. For example, white counts as light and black
 * does not.
 */
package collections;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

public final class Colors {

    /** A colour that is not transparent and whose luminance is above one half. */
    public static boolean isLight(int color) {
        return color != Color.TRANSPARENT && ColorUtils.calculateLuminance(color) > 0.5;
    }
}
