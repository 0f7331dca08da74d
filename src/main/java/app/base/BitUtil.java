/*
 * Applies a fragment-operation state, given as an int, to a view. It either detaches the view or
 * sets its visibility.
 */
package app.base;

import android.view.View;
import android.view.ViewGroup;

/**
 * androidx.fragment SpecialEffectsController.Operation.State.applyState, the state as its
 * ordinal: 0 REMOVED, 1 VISIBLE, 2 GONE, 3 INVISIBLE.
 */
public final class BitUtil {

    /**
     * Case 0 detaches the view only when its parent is a ViewGroup. Every value outside 0 to 2,
     * including 3, 7 or a negative one, falls through to INVISIBLE.
     */
    public static void applyState(int state, View view) {
        switch (state) {
            case 0:
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                break;
            case 1:
                view.setVisibility(View.VISIBLE);
                break;
            case 2:
                view.setVisibility(View.GONE);
                break;
            default:
                view.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
