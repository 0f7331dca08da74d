/*
 * Tints a Drawable, passed in as an Object, with a SRC_IN color filter. The filter replaces the
 * color of its visible pixels with one fixed color and keeps their alpha.
 */
package app.evvavo.home;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

import app.functions.ValueConsumer;

public final class DrawableTintConsumer implements ValueConsumer {
    public final int kind;

    public DrawableTintConsumer() {
        // This is the only constructor and kind is final, so accept always applies the tint.
        this.kind = 0;
    }

    @Override
    public final void accept(Object obj) {
        Drawable drawable = (Drawable) obj;
        switch (kind) {
            case 0:
                drawable.setColorFilter(new PorterDuffColorFilter(-11753217, PorterDuff.Mode.SRC_IN));
                return;
            default:
                return;
        }
    }
}
