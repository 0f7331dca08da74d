package androidx.fragment.app;

import android.view.View;

/**
 * Stands in for a library internal: fragment's SpecialEffectsController.Operation under its
 * shrunk name; a is the final state, c the fragment whose view G it moves.
 */
public class Y_2 {
    public int a;
    public FragmentView c;

    public static class FragmentView {
        public View G;
    }
}
