/*
 * Delegates to PaintCompat.hasGlyph, which reports whether the paint's typeface can render the
 * given text.
 */
package app.graphics;

import android.graphics.Paint;

import androidx.core.graphics.PaintCompat;

/** Whether a font can draw a text. */
public final class GlyphChecker {

    private GlyphChecker() {
    }

    public static boolean hasGlyph(Paint paint, String text) {
        return PaintCompat.hasGlyph(paint, text);
    }
}
