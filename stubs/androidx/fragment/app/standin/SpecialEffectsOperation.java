package androidx.fragment.app.standin;

import android.view.View;

/**
 * Stands in for a library internal: fragment's SpecialEffectsController.Operation; finalState is
 * the final state, fragment the fragment whose view it moves.
 */
public class SpecialEffectsOperation {
    public int finalState;
    public FragmentView fragment;

    public static class FragmentView {
        public View view;
    }
}
