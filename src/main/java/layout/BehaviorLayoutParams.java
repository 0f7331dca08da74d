/*
 * Margin layout params with one extra field; behavior stays null until set, and margins start at
 * zero.
 */
package layout;

import android.view.ViewGroup;

/** A coordinator child's layout params and its behavior. */
public class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {
    public Object behavior;

    public BehaviorLayoutParams(int width, int height) {
        super(width, height);
    }
}
