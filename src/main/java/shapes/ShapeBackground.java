/*
 * Each background makes its own State once; fillColor stays null until assigned.
 */
package shapes;

import android.content.res.ColorStateList;

/** A sheet's shape background: state.fillColor is its fill, or null. */
public class ShapeBackground {
    public final State state = new State();

    public static final class State {
        public ColorStateList fillColor;
    }
}
