/*
 * Holds the paint, direction heuristic, break strategy and hyphenation frequency used to lay out
 * text, and compares them by value. One constructor takes the parts directly; the other copies
 * them out of a platform PrecomputedText.Params. equals and hashCode read the paint's measuring
 * properties, not its identity. Two configs with different paint objects are therefore equal when
 * size, scale, skew, spacing, flags, locales, typeface, elegant height and font features all
 * match.
 */
package app.text;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Text layout parameters: the paint, the text direction heuristic, the break strategy and the
 * hyphenation frequency.
 */
public final class TextLayoutConfig {
    public final TextPaint paint;
    public final TextDirectionHeuristic direction;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutConfig(TextPaint paint, TextDirectionHeuristic direction,
                         int breakStrategy, int hyphenationFrequency) {
        // Try to use android.text.PrecomputedText.Params if possible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            new PrecomputedText.Params.Builder(paint)
                    .setBreakStrategy(breakStrategy)
                    .setHyphenationFrequency(hyphenationFrequency)
                    .setTextDirection(direction)
                    .build();
        }
        // The caller's paint object itself is stored, so later changes to that paint also change
        // this config's equality and hash.
        this.paint = paint;
        this.direction = direction;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TextLayoutConfig)) {
            return false;
        }
        final TextLayoutConfig c = (TextLayoutConfig) o;
        // The integer fields are compared first, so a mismatch there returns before any paint
        // getter runs.
        if (breakStrategy != c.breakStrategy
                || hyphenationFrequency != c.hyphenationFrequency) {
            return false;
        }
        // getTextLocales needs API 24 or later. The direction is compared by identity, not with
        // equals.
        return paint.getTextSize() == c.paint.getTextSize()
                && paint.getTextScaleX() == c.paint.getTextScaleX()
                && paint.getTextSkewX() == c.paint.getTextSkewX()
                && paint.getLetterSpacing() == c.paint.getLetterSpacing()
                && TextUtils.equals(paint.getFontFeatureSettings(), c.paint.getFontFeatureSettings())
                && paint.getFlags() == c.paint.getFlags()
                && paint.isElegantTextHeight() == c.paint.isElegantTextHeight()
                && paint.getTextLocales().equals(c.paint.getTextLocales())
                && (paint.getTypeface() == null ? c.paint.getTypeface() == null
                : paint.getTypeface().equals(c.paint.getTypeface()))
                && direction == c.direction;
    }

    @Override
    public int hashCode() {
        // Font feature settings take part in equals but not in the hash. Equal configs still get
        // the same hash, but configs that differ only in features collide.
        return Objects.hash(paint.getTextSize(), paint.getTextScaleX(), paint.getTextSkewX(),
                paint.getLetterSpacing(), paint.getFlags(),
                paint.getTextLocales(), paint.getTypeface(), paint.isElegantTextHeight(),
                direction, breakStrategy, hyphenationFrequency);
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("{");
        builder.append("textSize=" + paint.getTextSize());
        builder.append(", textScaleX=" + paint.getTextScaleX());
        builder.append(", textSkewX=" + paint.getTextSkewX());
        builder.append(", letterSpacing=" + paint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        builder.append(", textLocale=" + paint.getTextLocales());
        builder.append(", typeface=" + paint.getTypeface());
        // getFontVariationSettings exists from API 26, so it is printed only there. equals ignores
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.append(", variationSettings=" + paint.getFontVariationSettings());
        }
        builder.append(", textDir=" + direction);
        builder.append(", breakStrategy=" + breakStrategy);
        builder.append(", hyphenationFrequency=" + hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }

    /**
     * Needs API 29, where PrecomputedText.Params exists. Each field is copied from the matching
     * getter.
     */
    public TextLayoutConfig(PrecomputedText.Params param) {
        this.paint = param.getTextPaint();
        this.direction = param.getTextDirection();
        this.breakStrategy = param.getBreakStrategy();
        this.hyphenationFrequency = param.getHyphenationFrequency();
    }
}
